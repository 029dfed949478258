/*
 * Each alarm looks up the status of the flight number carried in the intent and reads only the
 * first result. If that result holds a non-empty arrival time, a notification with sound is
 * posted; tapping it opens FlightStatusListController for that flight and the tap dismisses it.
 * Otherwise the receiver arms another alarm aimed at itself with the same flight number, so checks
 * repeat with no limit until a time appears.
 */
package com.telnorel.android.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;
import com.telnorel.android.db.pojo.FlightStatus;
import com.telnorel.android.view.FlightStatusListController;

import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 航班到达状态闹铃接收者：已到达则通知，否则三分钟后再查
 */

public class AlarmFlightStatusArriveReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String flightNumber = intent.getStringExtra("flightNumber");
		String alertTitle = intent.getStringExtra("alert_title");
		String alertMessage = intent.getStringExtra("alert_message");
		
		List<FlightStatus> fstats = FlightSearchApi.searchFlightStatusByFlight(flightNumber);
		FlightStatus stat = null;
		// A null or empty result leaves stat null, which takes the reschedule branch.
		if (fstats != null && fstats.size() > 0) {
			stat = fstats.get(0);
		}
		if (stat != null && stat.getSjDd() != null&& !stat.getSjDd().equals("")) {
			alertTitle = alertTitle + "到达";
			alertMessage = alertMessage + "于" + stat.getSjDd() + "到达";
			
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = null;
			
			notification = new Notification(R.drawable.icon, alertTitle, System.currentTimeMillis());
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			
			Intent alertIntent = new Intent(context, FlightStatusListController.class);
			alertIntent.putExtra("flightNumber", flightNumber);
			// A fresh timestamp action makes each PendingIntent distinct, so FLAG_UPDATE_CURRENT
			// cannot rewrite the extras of an earlier notification still on screen.
			alertIntent.setAction(String.valueOf(new Date().getTime()));
			alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Random ran = new Random();
			// The number lies in 0 to 999 and serves as both the request code and the notification
			// id; notify with an id already shown replaces that notification.
			int requestCode = ran.nextInt(1000);
			
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, alertTitle, alertMessage, contentIntent);
			nm.notify(requestCode, notification);
		} else {
			// Three minutes from now: 3 × 60 × 1000 = 180000 ms.
			long triggerTime = System.currentTimeMillis() + (1000 * 60 * 3);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			
			// The title and message are reset to the flight label, so the text finally shown is
			// that label plus the arrival suffix, whatever the first alarm carried.
			alertTitle = "航班" + flightNumber;
			alertMessage = "航班" + flightNumber;
			Intent alertIntent = new Intent(context, AlarmFlightStatusArriveReceiver.class);
			alertIntent.putExtra("flightNumber", flightNumber);
			alertIntent.putExtra("alert_title", alertTitle);
			alertIntent.putExtra("alert_message", alertMessage);
			// The flight number as the action gives each flight its own PendingIntent, so one
			// flight's retry neither replaces another's alarm nor carries its extras.
			alertIntent.setAction(flightNumber);
			PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, alertIntent, 0);
			
			am.set(AlarmManager.RTC_WAKEUP, triggerTime, pIntent);
		}
	}
}
