package com.telnorel.android.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.telnorel.android.receiver.AlarmFlightStatusReceiver;

/**
 * Turns the alert on or off for controller.flightKey. It stores 1 or 0 under alertMeKey +
 * flightKey and keeps the flight in the "alert_flight_number" list. When checked, it also
 * schedules a broadcast to AlarmFlightStatusReceiver that repeats every five minutes; unchecking
 * the last listed flight cancels it.
 */
final class FlightAlertToggleListener implements CompoundButton.OnCheckedChangeListener {
	private FlightStatusViewController controller;
	
	FlightAlertToggleListener(
			FlightStatusViewController flightStatusViewController) {
		this.controller = flightStatusViewController;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences sharedPreferences = this.controller.getSharedPreferences("telnorel", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		
		int value = 0;
		
		if (isChecked) {
			value = 1;
		} else {
			
			editor.remove(this.controller.alertMeKey + this.controller.flightKey);
			editor.commit();
		}
		
		editor.putInt(this.controller.alertMeKey + this.controller.flightKey, value);
		editor.commit();
		
		//-- Get Settings
		String setting = this.controller.getSharedPreferences("telnorel", Context.MODE_PRIVATE).getString("alert_flight_number", "");
		// Each list entry is wrapped as ",key," so the wrapped form matches exactly one flight.
		// replaceAll reads the key as a regex. Example: ",MU5,,CA1," with key CA1 leaves ",MU5,",
		// which is then stored as ",MU5,,CA1,".
		String remaining = setting.replaceAll("," + this.controller.flightKey + ",", "");

		StringBuilder sb = new StringBuilder();
		sb.append(remaining);
		sb.append(",");
		sb.append(this.controller.flightKey);
		sb.append(",");
		
		editor.putString("alert_flight_number", sb.toString());
		editor.commit();
		
		AlarmManager alarmManager = (AlarmManager) this.controller.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this.controller, AlarmFlightStatusReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(this.controller, 0, intent, 0);
		if (isChecked) {
			// 60 * 1000 * 5 = 300000 ms. The first broadcast is due immediately. Request code 0
			// and flags 0 give the same PendingIntent on every toggle.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60 * 1000 * 5, pi);
		} else {
			// Unchecking overwrites the list written above with one that no longer holds this
			// flight. The one alarm serves every listed flight, so it stops with the last of them.
			editor.putString("alert_flight_number", remaining.replaceAll("," + this.controller.flightKey + ",", ""));
			editor.commit();
			if (remaining.equals("")) {
				alarmManager.cancel(pi);
			}
		}
		
	}
}
