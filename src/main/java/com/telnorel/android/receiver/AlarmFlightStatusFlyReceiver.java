/*
 * Mirrors the arrival receiver but watches the departure time from getSjQf. A non-empty value
 * posts a notification that opens FlightStatusListController for the flight, and anything else
 * re-arms an alarm to this receiver three minutes later. The alarm intent targets this class, so
 * its PendingIntent differs from the arrival receiver's even for the same flight, and both checks
 * can run side by side.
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
 * 航班起飞状态闹铃接收者：已起飞则通知，否则三分钟后再查
 */

public class AlarmFlightStatusFlyReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String flightNumber = intent.getStringExtra("flightNumber");
		String alertTitle = intent.getStringExtra("alert_title");
		String alertMessage = intent.getStringExtra("alert_message");
		
		List<FlightStatus> fstats = FlightSearchApi.searchFlightStatusByFlight(flightNumber);
		FlightStatus stat = null;
		// Only the first status is read; a null or empty list counts as not yet departed.
		if (fstats != null && fstats.size() > 0) {
			stat = fstats.get(0);
		}
		if (stat != null && stat.getSjQf() != null && !stat.getSjQf().equals("")) {
			alertTitle = alertTitle + "起飞";
			alertMessage = alertMessage + "于" + stat.getSjQf() + "起飞";
			
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = null;
			
			notification = new Notification(R.drawable.icon, alertTitle, System.currentTimeMillis());
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			Intent alertIntent = new Intent(context, FlightStatusListController.class);
			alertIntent.putExtra("flightNumber", flightNumber);
			alertIntent.setAction(String.valueOf(new Date().getTime()));
			alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Random ran = new Random();
			int requestCode = ran.nextInt(1000);
			
			// The request code is offset by a resource id, while notify below uses the bare random
			// number in 0 to 999, so the two values differ.
			PendingIntent contentIntent = PendingIntent.getActivity(context, R.id.notification_flight_status_fly + requestCode , alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, alertTitle, alertMessage, contentIntent);
			
			nm.notify(requestCode, notification);
		} else {
			long triggerTime = System.currentTimeMillis() + (1000 * 60 * 3);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			
			// Whatever title the first alarm carried, later retries and the final notification use
			// the flight label.
			alertTitle = "航班" + flightNumber;
			alertMessage = "航班" + flightNumber;
			Intent alertIntent = new Intent(context, AlarmFlightStatusFlyReceiver.class);
			alertIntent.putExtra("flightNumber", flightNumber);
			alertIntent.putExtra("alert_title", alertTitle);
			alertIntent.putExtra("alert_message", alertMessage);
			// The flight number as the action gives each flight its own PendingIntent, so one
			// flight's retry neither replaces another's alarm nor carries its extras.
			alertIntent.setAction(flightNumber);
			// Request code and flags are 0, so a pending alarm for the same flight shares one
			// PendingIntent, and set replaces that alarm's earlier trigger time.
			PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, alertIntent, 0);
			
			am.set(AlarmManager.RTC_WAKEUP, triggerTime, pIntent);
		}
	}
}
