/*
 * Robolectric tests of FlightStatusViewController, the detail screen of one flight reached from
 * its status list through Flow.detail. They compare the shown airline, cities, times, status and
 * weather with a fresh FlightSearchApi answer, and check that repeated openings leave a single
 * history row. They also cover manual refresh and the per-flight auto-refresh flag kept in
 * SharedPreferences, which both finish the screen and start a new one. The remaining tests check
 * the SMS share text and the arrival label under a fixed TicketData clock of 15:00.
 */
package com.telnorel.android.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.HistoryDao;
import com.telnorel.android.db.pojo.FlightStatus;
import com.telnorel.android.util.FlightSearchApi;
import com.telnorel.android.view.FlightStatusViewController;
import com.telnorel.android.view.SMSController;

import java.time.Duration;
import java.time.LocalTime;
import java.util.List;

import stub.server.TicketData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlightStatusViewTest {

	@Before
	public void setUp() {
		Steps.ready();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTimesStatusAndWeatherAndKeepsTheFlightInHistoryOnce() {
		// The flight is opened twice, so the history check below proves a repeat visit adds no
		// second row.
		Flow.detail("CA1501").finish();
		Activity detail = Flow.detail("CA1501");
		// Status, weather and actual times can change, so the expected values come from the same
		// API the screen uses.
		FlightStatus now = FlightSearchApi.searchFlightStatusByFlight("CA1501").get(0);

		assertEquals("国际航空", text(detail, R.id.go_airline_name));
		assertEquals("CA1501", text(detail, R.id.go_flightNumber));
		assertEquals(now.getZZ(), text(detail, R.id.plane_status));
		assertEquals("北京", text(detail, R.id.place_1));
		assertEquals("上海", text(detail, R.id.place_2));
		assertEquals(now.getsWeather(), text(detail, R.id.from_place_weather1));
		assertEquals(now.geteWeather(), text(detail, R.id.to_place_weather1));
		// Fixed planned times fill weather5 at both ends, and the actual departure fills
		// from_place_weather7.
		assertEquals("07:10", text(detail, R.id.from_place_weather5));
		assertEquals(now.getSjQf(), text(detail, R.id.from_place_weather7));
		assertEquals("09:05", text(detail, R.id.to_place_weather5));

		SQLiteDatabase database = new HistoryDao(detail).openDatabase();
		Cursor rows = database.rawQuery("SELECT count(*) FROM history WHERE ticketType='3' AND fromCode=?", new String[] { "CA1501" });
		rows.moveToFirst();
		// Exactly one ticketType 3 row for CA1501 remains after two openings.
		assertEquals(1, rows.getInt(0));
		rows.close();
		database.close();
	}

	@Test
	public void refreshOpensTheFlightAnewWithItsCurrentStatus() {
		FlightStatusViewController detail = (FlightStatusViewController) Flow.detail("MU5101");
		detail.findViewById(R.id.btn_refresh).performClick();
		// Refresh shows the progress dialog, then finishes this screen and starts a new detail
		// with the reloaded status.
		assertTrue(detail.progressDialog.isShowing());
		Steps.await(() -> shadowOf(detail).peekNextStartedActivity() != null);

		assertTrue(detail.isFinishing());
		Activity fresh = Steps.next(detail);
		assertEquals("MU5101", text(fresh, R.id.go_flightNumber));
		assertEquals("东方航空", text(fresh, R.id.go_airline_name));
		assertEquals(FlightSearchApi.searchFlightStatusByFlight("MU5101").get(0).getZZ(), text(fresh, R.id.plane_status));
	}

	@Test
	public void autoRefreshIsKeptPerFlightAndRefreshesAfterFiveMinutes() {
		FlightStatusViewController detail = (FlightStatusViewController) Flow.detail("HU7101");
		CheckBox auto = detail.findViewById(R.id.autoRefresh);
		// The flag is stored as an int under "isAutoRefresh" plus the flight number in the
		// "telnorel" preferences; each check uses a default opposite to the expected value, so a
		// missing key fails.
		SharedPreferences prefs = detail.getSharedPreferences("telnorel", Context.MODE_PRIVATE);
		auto.performClick();
		assertEquals(1, prefs.getInt("isAutoRefreshHU7101", 0));
		auto.performClick();
		assertEquals(0, prefs.getInt("isAutoRefreshHU7101", 1));
		auto.performClick();
		assertEquals(1, prefs.getInt("isAutoRefreshHU7101", 0));
		long due = detail.refreshTask.scheduledExecutionTime() - System.currentTimeMillis();
		// Checking the box schedules refreshTask 300000 ms ahead; the five-second window allows
		// for time passing between scheduling and this check.
		assertTrue(due > 295000 && due <= 300000);
		// Running the task directly stands for the five-minute wait and has the same effect as a
		// manual refresh.
		detail.refreshTask.run();
		Steps.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertTrue(detail.isFinishing());

		CheckBox restored = Steps.next(detail).findViewById(R.id.autoRefresh);
		// The new screen restores the checked state from the stored flag.
		assertTrue(restored.isChecked());
		restored.performClick();
		assertEquals(0, prefs.getInt("isAutoRefreshHU7101", 1));
	}

	@Test
	public void smsShareCarriesTheFlightsTimes() {
		Activity detail = Flow.detail("CA1501");
		FlightStatus now = FlightSearchApi.searchFlightStatusByFlight("CA1501").get(0);
		detail.findViewById(R.id.btn_sms).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(SMSController.class.getName(), share.getComponent().getClassName());
		// Actual times are used when present, otherwise the planned 07:10 and 09:05, so the
		// expected text matches whatever the flight's state is.
		String message = "您好，航班CA1501 (北京-上海) 将于" + (now.getSjQf().isEmpty() ? "07:10" : now.getSjQf()) + "起飞，"
				+ (now.getSjDd().isEmpty() ? "09:05" : now.getSjDd()) + "到达。-- 信息来源:示例网(示例票务)";
		assertEquals(message, text(AppHost.start(share), R.id.message));
	}

	@Test
	public void arrivalIsEstimatedInTheAirAndActualOnceLanded() {
		// at 15:00 in Beijing some flights of the day are in the air and some have landed
		TicketData.setClock(LocalTime.of(15, 0));
		try {
			// Airborne means departed but not landed; requiring planned departure before planned
			// arrival in string order drops flights whose arrival passes midnight.
			FlightStatus flying = Flow.flights(s -> !s.getSjQf().isEmpty() && s.getSjDd().isEmpty() && s.getRjQf().compareTo(s.getRjDd()) < 0).get(0);
			Activity detail = Flow.detail(flying.getHb());
			assertEquals(detail.getString(R.string.info_flight_status_expect_arrive), text(detail, R.id.to_place_weather6));
			Duration planned = Duration.between(LocalTime.parse(flying.getRjQf()), LocalTime.parse(flying.getRjDd()));
			// The estimate is actual departure plus planned duration: planned 07:10 to 09:05 is
			// 1h55, so an actual 14:20 departure shows 16:15.
			assertEquals(LocalTime.parse(flying.getSjQf()).plus(planned).toString(), text(detail, R.id.to_place_weather7));

			FlightStatus landed = Flow.flights(s -> !s.getSjDd().isEmpty()).get(0);
			detail = Flow.detail(landed.getHb());
			assertEquals(detail.getString(R.string.info_flight_status_true_arrived), text(detail, R.id.to_place_weather6));
			// Once landed, the label changes and the actual arrival time is shown.
			assertEquals(landed.getSjDd(), text(detail, R.id.to_place_weather7));
		} finally {
			TicketData.setClock(null);
		}
	}
}
