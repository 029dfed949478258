/*
 * Checks flight status alerts end to end. Ticking alertMe stores the flight and schedules a
 * repeating alarm. Firing that alarm starts AlertService, which posts take-off and landing
 * notifications within a seven-minute window. The fly and arrive receivers either notify at once
 * or set a three-minute retry. Flight data comes from Flow.flights, and the tests choose cases by
 * which of the flight's time fields are filled. The last test pins the stub server's clock so
 * neither flight has departed, and it resets the clock in finally.
 */
package com.telnorel.android.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.pojo.FlightStatus;
import com.telnorel.android.receiver.AlarmFlightStatusArriveReceiver;
import com.telnorel.android.receiver.AlarmFlightStatusFlyReceiver;
import com.telnorel.android.receiver.AlarmFlightStatusReceiver;
import com.telnorel.android.service.AlertService;
import com.telnorel.android.view.FlightStatusListController;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import stub.server.TicketData;

@RunWith(RobolectricTestRunner.class)
public class FlightAlertTest {

	/**
	 * This is the window the expected notifications are computed against. 7 * 60 * 1000 is 420000
	 * ms.
	 */
	private static final long SEVEN_MINUTES = 7 * 60 * 1000;

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Steps.ready();
	}

	@Test
	public void alertMeStoresTheFlightAndItsAlarmNotifiesTakeOffAndLanding() {
		// a flight that just took off or landed if there is one now, else one that lands later or landed long ago
		List<FlightStatus> all = Flow.flights(s -> s.getRjQf().compareTo(s.getRjDd()) < 0);
		// The first flight is the fallback when no flight in the loop qualifies.
		FlightStatus flight = all.get(0);
		for (FlightStatus s : all) {
			// The loop prefers a flight whose take-off or landing is clear of the seven-minute
			// boundary. A flight that landed 7m30s ago lies in the 6–8 minute band and is skipped,
			// because time passing before the service runs could move it across the window. One
			// that took off 3 minutes ago and has not landed qualifies.
			if (s.getSjDd().isEmpty() ? !s.getSjQf().isEmpty() && Flow.since(s.getSjQf()) < SEVEN_MINUTES - 60000
					: Flow.since(s.getSjDd()) < SEVEN_MINUTES - 60000 || Flow.since(s.getSjDd()) > SEVEN_MINUTES + 60000) {
				flight = s;
				break;
			}
		}
		String number = flight.getHb();
		Activity detail = Flow.detail(number);
		((CheckBox) detail.findViewById(R.id.alertMe)).performClick();
		// The alert list is stored with a comma on each side of every number. That way
		// contains(",CA1501,") cannot match inside a longer number.
		SharedPreferences prefs = detail.getSharedPreferences("telnorel", Context.MODE_PRIVATE);
		assertEquals(1, prefs.getInt("isAlertMe" + number, 0));
		assertEquals("," + number + ",", prefs.getString("alert_flight_number", ""));

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// peek leaves the alarm scheduled, so cancelling it is still visible at the end of the
		// test.
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(5 * 60 * 1000, alarm.getIntervalMs());
		assertEquals(AlarmFlightStatusReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		shadowOf(alarms).fireAlarm(alarm);
		// The main looper is idled after the alarm fires, so the receiver's service start has
		// happened before the next started service is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(AlertService.class.getName(), service.getComponent().getClassName());

		List<String> expected = new ArrayList<String>();
		// A take-off or landing within the last seven minutes is expected as a notification, in
		// take-off then landing order.
		if (!flight.getSjQf().isEmpty() && Flow.since(flight.getSjQf()) <= SEVEN_MINUTES) {
			expected.add("航班" + number + "起飞");
		}
		if (!flight.getSjDd().isEmpty() && Flow.since(flight.getSjDd()) <= SEVEN_MINUTES) {
			expected.add("航班" + number + "到达");
		}
		Robolectric.buildService(AlertService.class, service).create().startCommand(0, 1);
		assertEquals(expected, titles());
		// A flight that has landed is dropped from the alert list; one that has not is kept.
		assertEquals(flight.getSjDd().isEmpty(), prefs.getString("alert_flight_number", "").contains("," + number + ","));
		for (Notification n : notifications()) {
			// Each notification's content intent opens the status list titled with the flight
			// number.
			Activity list = AppHost.start(shadowOf(n.contentIntent).getSavedIntent());
			assertTrue(list instanceof FlightStatusListController);
			assertEquals(number + "航班动态", ((TextView) list.findViewById(R.id.flight_number_title)).getText().toString());
		}

		((CheckBox) detail.findViewById(R.id.alertMe)).performClick();
		// Unticking resets the flag, empties the list and cancels the alarm.
		assertEquals(0, prefs.getInt("isAlertMe" + number, 1));
		assertEquals("", prefs.getString("alert_flight_number", ""));
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void flyReceiverNotifiesADepartedFlightAndChecksAgainForOneOnTheGround() {
		List<FlightStatus> departed = Flow.flights(s -> !s.getSjQf().isEmpty());
		List<FlightStatus> waiting = Flow.flights(s -> s.getSjQf().isEmpty());
		// The test fails if there are no flights at all; otherwise it checks whichever of the two
		// cases the data offers.
		assertFalse(departed.isEmpty() && waiting.isEmpty());
		if (!departed.isEmpty()) {
			FlightStatus s = departed.get(0);
			app.sendBroadcast(extras(new Intent(app, AlarmFlightStatusFlyReceiver.class), s.getHb()));
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(List.of("航班" + s.getHb() + "起飞"), titles());
			// The text gives the flight number and its SjQf time. assertOpensList checks that the
			// notification opens that flight's status list.
			assertEquals("航班" + s.getHb() + "于" + s.getSjQf() + "起飞", shadowOf(notifications().get(0)).getContentText());
			assertOpensList(notifications().get(0), s.getHb());
		}
		if (!waiting.isEmpty()) {
			assertChecksAgain(new AlarmFlightStatusFlyReceiver(), AlarmFlightStatusFlyReceiver.class, waiting.get(0).getHb());
		}
	}

	@Test
	public void arriveReceiverNotifiesALandedFlightAndChecksAgainForOneInTheAir() {
		List<FlightStatus> landed = Flow.flights(s -> !s.getSjDd().isEmpty());
		List<FlightStatus> waiting = Flow.flights(s -> s.getSjDd().isEmpty());
		assertFalse(landed.isEmpty() && waiting.isEmpty());
		if (!landed.isEmpty()) {
			FlightStatus s = landed.get(0);
			app.sendBroadcast(extras(new Intent(app, AlarmFlightStatusArriveReceiver.class), s.getHb()));
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(List.of("航班" + s.getHb() + "到达"), titles());
			// This mirrors the fly case, using SjDd and the 到达 wording.
			assertEquals("航班" + s.getHb() + "于" + s.getSjDd() + "到达", shadowOf(notifications().get(0)).getContentText());
			assertOpensList(notifications().get(0), s.getHb());
		}
		if (!waiting.isEmpty()) {
			assertChecksAgain(new AlarmFlightStatusArriveReceiver(), AlarmFlightStatusArriveReceiver.class, waiting.get(0).getHb());
		}
	}

	@Test
	public void eachWaitingFlightKeepsItsOwnRetry() {
		// at 06:00 in Beijing neither flight has taken off yet
		TicketData.setClock(LocalTime.of(6, 0));
		try {
			AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
			// Each receiver gets CA1501 and then MU5101. Both must end with their own scheduled
			// retry, so the second alarm must not have replaced the first.
			for (BroadcastReceiver receiver : List.of(new AlarmFlightStatusFlyReceiver(), new AlarmFlightStatusArriveReceiver())) {
				receiver.onReceive(app, extras(new Intent(app, receiver.getClass()), "CA1501"));
				receiver.onReceive(app, extras(new Intent(app, receiver.getClass()), "MU5101"));
				List<String> retried = new ArrayList<String>();
				// Only alarms aimed at the current receiver's class are counted, so the fly
				// receiver's alarms are not mistaken for the arrive receiver's.
				for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
					Intent again = shadowOf(alarm.operation).getSavedIntent();
					if (again.getComponent().getClassName().equals(receiver.getClass().getName())) {
						retried.add(again.getStringExtra("flightNumber"));
					}
				}
				// A null comparator sorts in natural order, so the comparison does not depend on
				// the order in which the alarms were scheduled.
				retried.sort(null);
				assertEquals(List.of("CA1501", "MU5101"), retried);
			}
		} finally {
			// The clock is reset in finally, so later tests use real time even if an assertion
			// fails.
			TicketData.setClock(null);
		}
	}

	private static Intent extras(Intent intent, String number) {
		// These are the three extras the receivers read. The title and message are both "航班" +
		// number.
		return intent.putExtra("flightNumber", number).putExtra("alert_title", "航班" + number).putExtra("alert_message", "航班" + number);
	}

	/** A receiver that finds the flight not there yet posts nothing and sets itself an alarm three minutes on. */
	private void assertChecksAgain(android.content.BroadcastReceiver receiver, Class<?> type, String number) {
		// The notification count is taken before the broadcast, so earlier notifications do not
		// hide a new one.
		int before = notifications().size();
		receiver.onReceive(app, extras(new Intent(app, type), number));
		assertEquals(before, notifications().size());
		// getNextScheduledAlarm removes the alarm it returns. The due time is measured from now,
		// and it must be at most 180 s and more than 170 s, leaving slack for the time spent since
		// scheduling.
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		long due = alarm.getTriggerAtMs() - System.currentTimeMillis();
		assertTrue(due > 170000 && due <= 180000);
		// The retry is aimed at the same receiver class and carries the same flight number and
		// title, so the next check repeats this one.
		Intent again = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(type.getName(), again.getComponent().getClassName());
		assertEquals(number, again.getStringExtra("flightNumber"));
		assertEquals("航班" + number, again.getStringExtra("alert_title"));
	}

	private static void assertOpensList(Notification n, String number) {
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(FlightStatusListController.class.getName(), open.getComponent().getClassName());
		assertEquals(number, open.getStringExtra("flightNumber"));
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (Notification n : notifications()) {
			// String.valueOf turns a missing title into "null" instead of throwing.
			titles.add(String.valueOf(shadowOf(n).getContentTitle()));
		}
		return titles;
	}
}
