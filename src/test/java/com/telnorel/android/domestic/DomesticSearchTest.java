/*
 * Exercises the domestic search screen. It covers the city and date rows and the pickers they
 * open, one-way and round-trip modes, the search checks, the network check, and the intent that
 * opens the flight list. The helper city() opens a row's city picker, picks a city by name and
 * hands the picker's result back to the search screen through Flow.answer. History is cleared
 * before each test so the counts of stored routes start from zero.
 */
package com.telnorel.android.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.HistoryDao;
import com.telnorel.android.view.CalendarController;
import com.telnorel.android.view.CityDomesticController;
import com.telnorel.android.view.DomesticController;
import com.telnorel.android.view.FlightDomesticListController;
import com.telnorel.android.view.GlobalController;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DomesticSearchTest {

	@Rule
	public TestRule chinaTime = Flow.chinaTime();

	@Before
	public void clearHistory() {
		// Empties search history so the count of PEK to SHA searches that a test reads reflects
		// only that test's searches.
		new HistoryDao(Steps.ready()).executeScript("DELETE FROM history");
	}

	/** Picks the city of a row in the domestic city picker the row opens. */
	private static void city(Activity search, int row, String name) {
		// Clicking the row opens the city picker, which is found with Flow.picker.
		Steps.click(Flow.rows(search, android.R.id.list), row);
		Activity picker = Flow.picker(search);
		assertTrue(picker instanceof CityDomesticController);
		ListView cities = Flow.rows(picker, R.id.list_view);
		int at = 0;
		// Scans the picker's rows for the requested city name.
		while (!name.equals(Flow.cityName(cities, at))) {
			at++;
		}
		Steps.click(cities, at);
		// Flow.answer passes the picker's result back to the search screen so the row shows the
		// chosen city.
		Flow.answer(search, picker);
	}

	private static List<String> rows(Activity search) {
		return AppHost.texts(Flow.rows(search, android.R.id.list));
	}

	@Test
	public void roundTripSearchFromHomeOpensFlightList() {
		// AppHost.follow is given the launched activity and four seconds; the activity it returns
		// is used as the home screen.
		Activity home = AppHost.follow(AppHost.launch(), Duration.ofSeconds(4));
		Steps.click(home, R.id.btn_domestic);
		Activity search = Steps.next(home);
		assertTrue(search instanceof DomesticController);
		// Rows alternate a label and its value. In one-way mode there are three rows, and the
		// departure defaults to Steps.day(1).
		assertEquals(List.of("出发城市", "请选择", "到达城市", "请选择", "出发日期", Steps.day(1)), rows(search));

		Steps.click(search, R.id.btn_round);
		// Round trip adds a return row that defaults to three days after departure: departure day
		// 1 gives return day 4.
		assertEquals(List.of("出发城市", "请选择", "到达城市", "请选择", "出发日期", Steps.day(1), "返回日期", Steps.day(4)),
				rows(search));
		city(search, 0, "北京");
		city(search, 1, "上海");
		Steps.click(Flow.rows(search, android.R.id.list), 3);
		Activity calendar = Flow.picker(search);
		assertTrue(calendar instanceof CalendarController);
		Flow.tap(calendar, Steps.day(6));
		Flow.answer(search, calendar);
		assertEquals(List.of("出发城市", "北京", "到达城市", "上海", "出发日期", Steps.day(1), "返回日期", Steps.day(6)), rows(search));

		// Search is pressed twice, yet only one history row for the route results, as the count
		// below shows.
		Steps.click(search, R.id.btn_search);
		Steps.click(search, R.id.btn_search);
		Intent list = shadowOf(search).getNextStartedActivity();
		assertEquals(FlightDomesticListController.class.getName(), list.getComponent().getClassName());
		// A round trip sends tripType 2, and the chosen cities arrive as the codes PEK and SHA,
		// along with both dates.
		assertEquals("2 PEK SHA " + Steps.day(1) + " " + Steps.day(6), list.getIntExtra("tripType", 0) + " "
				+ list.getStringExtra("fromCode") + " " + list.getStringExtra("toCode") + " " + list.getStringExtra("fromDate") + " "
				+ list.getStringExtra("toDate"));
		assertEquals(1, new HistoryDao(search).getHistories(1, "PEK", "SHA", 10).size());
		// Starting the list intent shows the departure day in the list's info line.
		assertTrue(Flow.text(AppHost.start(list), R.id.ticket_list_info1).contains(Steps.day(1)));
	}

	@Test
	public void searchRefusesMissingOrEqualCitiesAndEarlyDates() {
		Activity search = AppHost.start(new Intent(Steps.ready(), DomesticController.class));
		// The checks run in order: departure city, arrival city, then the two cities being
		// different.
		Steps.click(search, R.id.btn_search);
		assertEquals("请选择出发城市", Steps.toast());
		city(search, 0, "北京");
		Steps.click(search, R.id.btn_search);
		assertEquals("请选择到达城市", Steps.toast());
		city(search, 1, "北京");
		Steps.click(search, R.id.btn_search);
		assertEquals("出发城市和到达城市不能相同", Steps.toast());
		city(search, 1, "上海");

		Steps.click(search, R.id.btn_round);
		// a departure picked on or after the return moves the return three days after it
		Steps.click(Flow.rows(search, android.R.id.list), 2);
		Activity calendar = Flow.picker(search);
		Flow.tap(calendar, Steps.day(5));
		Flow.answer(search, calendar);
		assertEquals(List.of("出发城市", "北京", "到达城市", "上海", "出发日期", Steps.day(5), "返回日期", Steps.day(8)), rows(search));
		// a return before the departure is refused and the row keeps its date
		Steps.click(Flow.rows(search, android.R.id.list), 3);
		calendar = Flow.picker(search);
		Flow.tap(calendar, Steps.day(2));
		Flow.answer(search, calendar);
		assertEquals("返程日期不能早于出发日期", Steps.toast());
		assertEquals(Steps.day(8), rows(search).get(7));
		// the refused day is not kept: the search goes with the dates on screen
		Steps.click(search, R.id.btn_search);
		Intent list = shadowOf(search).getNextStartedActivity();
		assertEquals(Steps.day(5) + " " + Steps.day(8), list.getStringExtra("fromDate") + " " + list.getStringExtra("toDate"));
		// The return is set to day 9 before the network part of the test.
		Steps.click(Flow.rows(search, android.R.id.list), 3);
		calendar = Flow.picker(search);
		Flow.tap(calendar, Steps.day(9));
		Flow.answer(search, calendar);

		// offline: the route is stored, nothing is opened
		ConnectivityManager network = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and wifi are reported as disconnected, so no network is available.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
					true, NetworkInfo.State.DISCONNECTED));
		}
		Steps.click(search, R.id.btn_search);
		assertEquals("网络连接异常，请检查网络设置", Steps.toast());
		assertNull(shadowOf(search).getNextStartedActivity());
		// The history count stays at 1 for this route.
		assertEquals(1, new HistoryDao(search).getHistories(1, "PEK", "SHA", 10).size());
		// a wifi-only device (no mobile radio) searches
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Steps.click(search, R.id.btn_search);
		assertNotNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void oneWayTakesALaterDepartureAndSearchesThatDay() {
		Activity search = AppHost.start(new Intent(Steps.ready(), DomesticController.class));
		city(search, 0, "北京");
		city(search, 1, "上海");
		// a round trip first sets the (then hidden) return date, which a later departure moves
		Steps.click(search, R.id.btn_round);
		Steps.click(search, R.id.btn_single);
		Steps.click(Flow.rows(search, android.R.id.list), 2);
		Activity calendar = Flow.picker(search);
		Flow.tap(calendar, Steps.day(8));
		Flow.answer(search, calendar);
		// Back in one-way mode, only the three one-way rows are listed.
		assertEquals(List.of("出发城市", "北京", "到达城市", "上海", "出发日期", Steps.day(8)), rows(search));
		Steps.click(search, R.id.btn_search);
		Intent list = shadowOf(search).getNextStartedActivity();
		// A one-way search sends tripType 1 and the chosen departure day.
		assertEquals("1 " + Steps.day(8), list.getIntExtra("tripType", 0) + " " + list.getStringExtra("fromDate"));
		assertTrue(Flow.text(AppHost.start(list), R.id.ticket_list_info1).contains(Steps.day(8)));
	}

	@Test
	public void leftSwipeOpensInternationalSearch() {
		Activity search = AppHost.start(new Intent(Steps.ready(), DomesticController.class));
		View root = search.findViewById(R.id.root);
		// A 300-pixel leftward swipe at a constant height: down at x 400, move to 250, up at 100,
		// all within 60 ms.
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 250, 300, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 300, 0));
		// Idling the main looper lets the handling of the swipe run before the started activity is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GlobalController.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}
}
