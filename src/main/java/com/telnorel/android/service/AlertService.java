/*
 * Polls the status of every flight the user flagged for alerts, and posts a notification when each
 * one departs and when it arrives. Each start reads two comma-delimited lists from the "telnorel"
 * preferences: the flagged flight numbers, and markers for departures already announced. For each
 * flight it fetches the status through FlightSearchApi and runs the departure check before the
 * arrival check. The arrival step removes the departure marker the first step may just have
 * written. Once a reported arrival is handled, the flight leaves both lists and is not queried on
 * later starts.
 */
package com.telnorel.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.FlightSearchApi;
import com.telnorel.android.util.StringSplitter;
import com.telnorel.android.db.pojo.FlightStatus;
import com.telnorel.android.view.FlightStatusListController;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AlertService  extends Service{

	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("Telnorel", "航班提醒服务监控中...");
		
		// 取出提醒航班
		SharedPreferences sp = this.getSharedPreferences("telnorel", MODE_PRIVATE);
		SharedPreferences.Editor editor = this.getSharedPreferences("telnorel", MODE_PRIVATE).edit();	
		
		// Each flight number is stored wrapped in commas, such as ",CA1,,MU2,".
		String alertFlightNumber = sp.getString("alert_flight_number", "");
		String alertFlightStatus = sp.getString("alert_flight_status", "");	
		// 获取所有已经设置了航班提醒的航班
		String savedFlightNumbers = alertFlightNumber.replaceAll(",,", ";");
		savedFlightNumbers = savedFlightNumbers.replaceAll(",", "");
		// The two replacements turn ",CA1,,MU2," into ",CA1;MU2," and then "CA1;MU2", which splits
		// into CA1 and MU2.
		String[] flightNumbers = StringSplitter.splitTokens(savedFlightNumbers, ";");
		
		for (int i = 0; i < flightNumbers.length; i++) {
			// Both lists are reread on every pass because an earlier pass may have committed
			// changes to them. Writing back a stale copy would undo those changes.
			alertFlightNumber = sp.getString("alert_flight_number", "");
			alertFlightStatus = sp.getString("alert_flight_status", "");
			String flightNumber = flightNumbers[i];
			// 获取该航班的动态
			List<FlightStatus> flightStatuses = FlightSearchApi.searchFlightStatusByFlight(flightNumber);			
			// A null or empty result skips the flight and leaves it in the list for the next
			// start; otherwise only the first record is used.
			if (flightStatuses != null && flightStatuses.size() > 0) {
				FlightStatus flightStatus = flightStatuses.get(0);
				Log.i("Telnorel", flightNumber + "出发：" + flightStatus.getSjQf());
				Log.i("Telnorel", flightNumber + "到达：" + flightStatus.getSjDd());
				
				// 需要进行提醒通知了
				if ((flightStatus.getSjQf() != null) && (flightStatus.getSjQf().equals("") == false)) {
					// Only a time of day is reported, so it is joined to today's date and parsed
					// as "yyyy-MM-dd HH:mm".
					long departTime = DateUtil.parseDate(DateUtil.formatNow("yyyy-MM-dd") + " " + flightStatus.getSjQf().trim(), "yyyy-MM-dd HH:mm").getTime();
					// 起飞时间不早于7分钟之前，且尚未提醒过的
					if (System.currentTimeMillis() - departTime <= 7*60*1000 && alertFlightStatus.indexOf("," + flightNumber + "Qf," ) == -1) {							
						// The time test also passes for a departure later than now, since the
						// difference is then negative. With departure 14:00, a run at 14:05 gives
						// 5 minutes and notifies, while one at 14:08 gives 8 and does not. The
						// ",CA1Qf," marker keeps this to one notice per flight.
						String noteTitle = "航班" + flightNumber + "起飞";
						String noteText = "航班" + flightNumber + "于" + flightStatus.getSjQf() + "起飞";
						NotificationManager noteManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						Notification notification = new Notification(R.drawable.icon, noteTitle, System.currentTimeMillis());
						notification.defaults = Notification.DEFAULT_SOUND;
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						Intent alertIntent = new Intent(AlertService.this, FlightStatusListController.class);
						alertIntent.putExtra("flightNumber", flightNumber);
						// Together with the varying request code, a distinct action keeps the
						// system from matching this intent to an earlier pending one. That way
						// FLAG_UPDATE_CURRENT does not overwrite another notification's
						// flightNumber extra.
						alertIntent.setAction((new Date()).getTime() + "");
						alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The id is drawn from 0 to 999, so notices for different flights normally
						// stack instead of replacing each other.
						int notificationId = (new Random()).nextInt(1000);
						int requestCode = R.id.notification_flight_status_fly + notificationId;
						PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						notification.setLatestEventInfo(this, noteTitle, noteText, contentIntent);			
			        	noteManager.notify(notificationId, notification);	
					
			        	// 防止重复提醒
			        	editor.putString("alert_flight_status", alertFlightStatus + "," + flightNumber + "Qf,");
			    		editor.commit();	
			    		
			    		// Rereading picks up the new marker, so the arrival step below works on
			    		// the string just saved.
			    		alertFlightStatus = sp.getString("alert_flight_status", "");
						Log.i("Telnorel", "alertFlightStatus2:" + alertFlightStatus);
					}
				}
				
				// 需要进行提醒通知了
				if ((flightStatus.getSjDd() != null) && (flightStatus.getSjDd().equals("") == false)) {
					// Departure is needed only to spot an arrival that falls on the next day; the
					// planned departure stands in while no actual one is reported.
					String departure = (flightStatus.getSjQf() == null || flightStatus.getSjQf().equals("")) ? flightStatus.getRjQf() : flightStatus.getSjQf();
					// Both times get today's date so they can be compared directly.
					long departTime = DateUtil.parseDate(DateUtil.formatNow("yyyy-MM-dd") + " " + departure.trim(), "yyyy-MM-dd HH:mm").getTime();
					long arriveTime = DateUtil.parseDate(DateUtil.formatNow("yyyy-MM-dd") + " " + flightStatus.getSjDd().trim(), "yyyy-MM-dd HH:mm").getTime();
					// 到达时间早于起飞时间，则视为次日到达
					if (arriveTime < departTime) {
						Calendar cal = Calendar.getInstance();
						cal.setTimeInMillis(System.currentTimeMillis());
						cal.add(Calendar.DATE, 1);
						// An arrival earlier than the departure on the same date means the flight
						// lands after midnight. Departure 23:30 and arrival 01:10 give arriveTime
						// < departTime, so the arrival is reparsed with tomorrow's date.
						arriveTime = DateUtil.parseDate(DateUtil.formatDate(cal.getTime(), "yyyy-MM-dd") + " " + flightStatus.getSjDd().trim(), "yyyy-MM-dd HH:mm").getTime();
					}
					
					// 如果到达时间已经是7分钟之前的了
					if (System.currentTimeMillis() - arriveTime > 7*60*1000) {
						// 到达时间早于现在7分钟的就不再进行提醒了
						// 利用replaceAll清空掉！
						editor.putString("alert_flight_number", alertFlightNumber.replaceAll("," + flightNumber + ",", ""));			
						editor.commit();
						// An arrival more than 7 minutes old, such as 10:00 seen at 10:08, gets no
						// notice; the flight number and its departure marker are just cut out of
						// both lists.
						editor.putString("alert_flight_status", alertFlightStatus.replaceAll("," + flightNumber + "Qf,", ""));			
						editor.commit();	
					}
					else {
						// Any arrival time not more than 7 minutes past, including one still
						// ahead, is announced now; 10:00 seen at 10:05 is 5 minutes past. The
						// flight is then removed from both lists, so each arrival is announced
						// once.
						String noteTitle = "航班" + flightNumber + "到达";
						String noteText = "航班" + flightNumber + "于" + flightStatus.getSjDd() + "到达";
						NotificationManager noteManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						Notification notification = new Notification(R.drawable.icon, noteTitle, System.currentTimeMillis());
						notification.defaults = Notification.DEFAULT_SOUND;
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						Intent alertIntent = new Intent(AlertService.this, FlightStatusListController.class);
						alertIntent.putExtra("flightNumber", flightNumber);
						alertIntent.setAction((new Date()).getTime() + "");
						alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						int notificationId = (new Random()).nextInt(1000);
						int requestCode = R.id.notification_flight_status_fly + notificationId;
						PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						notification.setLatestEventInfo(this, noteTitle, noteText, contentIntent);			
			        	noteManager.notify(notificationId, notification);			    	
			        	
						// 进行完航班提醒通知后，清除本地保存的该航班提醒记录
			        	// 利用replaceAll清空掉！
			        	editor.putString("alert_flight_number", alertFlightNumber.replaceAll("," + flightNumber + ",", ""));			
						editor.commit();
						editor.putString("alert_flight_status", alertFlightStatus.replaceAll("," + flightNumber + "Qf,", ""));			
						editor.commit();
					}				
				}
			}
		}
	}

}
