/*
 * Robolectric tests drive the domestic flight list through the Flow helpers. Each test starts the
 * list with search extras, waits until its progress dialog closes, then clicks the sort,
 * day-paging, calendar and row controls. It then checks the header text and the controller's
 * flights field. The rule sets the default time zone to Shanghai for each test, so the day strings
 * from Steps.day line up with how the app parses dates. In a round trip the same screen switches
 * from outbound to return flights, so a row click must be followed by a wait before flights is
 * read again.
 */
package com.telnorel.android.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.view.FlightDomesticListController;
import com.telnorel.android.view.FlightDomesticViewController;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlightListTest {

	@Rule
	public TestRule chinaTime = Flow.chinaTime();

	/**
	 * Needs more than three flights, then checks that every flight boards at a code contained in
	 * from and departs on day. Because contains is a substring test, from may list several codes
	 * separated by spaces, as in "SHA PVG".
	 */
	private static void assertFlights(FlightDomesticListController list, String from, String day) {
		assertTrue(list.flights.size() > 3);
		for (FlightDomestic f : list.flights) {
			assertTrue(f.getBoardPoint(), from.contains(f.getBoardPoint()));
			assertEquals(day, f.DepartureDate);
		}
	}

	@Test
	public void oneWayListShowsNamesSortsAndPagesDays() {
		FlightDomesticListController list = Flow.loaded(AppHost.start(Flow.search(1, Steps.day(1), "")));
		// The initial one-way header has an ordinary space after the label, while the headers
		// checked after paging have a full-width one; each assertion pins the exact character.
		assertEquals("选择航班 " + Steps.day(1) + " 北京", Flow.text(list, R.id.ticket_list_info1));
		assertFlights(list, "PEK", Steps.day(1));
		// Reads the texts of the first laid-out row. Indices 0, 1, 4 and 6 hold the airline,
		// flight number and the two airport names, in the order AppHost.texts returns them.
		List<String> first = AppHost.texts(Flow.rows(list, R.id.ticket_list).getChildAt(0));
		assertEquals(List.of("中国国际航空", "CA1501", "首都国际机场", "虹桥国际机场"),
				List.of(first.get(0), first.get(1), first.get(4), first.get(6)));

		// Price sort gives the price button white text and the time button the other text colour.
		// Prices must then never decrease, and they are parsed as floats so that string order
		// cannot decide.
		Steps.click(list, R.id.btn_sort_price);
		assertEquals(Color.WHITE, list.sortPriceButton.getCurrentTextColor());
		assertEquals(0xff797979, list.sortTimeButton.getCurrentTextColor());
		for (int i = 1; i < list.flights.size(); i++) {
			assertTrue(Float.parseFloat(list.flights.get(i - 1).getClassPrice()) <= Float.parseFloat(list.flights.get(i).getClassPrice()));
		}
		// Time sort swaps the two colours. Departure times are compared as strings and must never
		// increase from one row to the next.
		Steps.click(list, R.id.btn_sort_time);
		assertEquals(0xff797979, list.sortPriceButton.getCurrentTextColor());
		assertEquals(Color.WHITE, list.sortTimeButton.getCurrentTextColor());
		for (int i = 1; i < list.flights.size(); i++) {
			assertTrue(list.flights.get(i - 1).getDepartureTime().compareTo(list.flights.get(i).getDepartureTime()) >= 0);
		}

		// Paging a day starts a new search, so loaded waits for the progress dialog again before
		// flights is read.
		Steps.click(list, R.id.btn_nextday);
		Flow.loaded(list);
		assertEquals("选择航班　" + Steps.day(2) + " 北京", Flow.text(list, R.id.ticket_list_info1));
		assertFlights(list, "PEK", Steps.day(2));

		// The date button starts the calendar for a result. picker opens it, tap chooses day 5,
		// and answer passes the result back; the reload is awaited after that.
		Steps.click(list, R.id.btn_date_choose);
		Activity calendar = Flow.picker(list);
		Flow.tap(calendar, Steps.day(5));
		Flow.answer(list, calendar);
		Flow.loaded(list);
		assertEquals("选择航班　" + Steps.day(5) + " 北京", Flow.text(list, R.id.ticket_list_info1));
		assertFlights(list, "PEK", Steps.day(5));

		// Previous day steps back from day 5 to day 4 and reloads.
		Steps.click(list, R.id.btn_prevday);
		Flow.loaded(list);
		assertFlights(list, "PEK", Steps.day(4));
	}

	@Test
	public void roundTripGoesFromOutboundToReturnListThenDetailOfBoth() {
		// Trip type 2 is a round trip with a return day on day 4, and the header first asks for
		// the outbound flight.
		FlightDomesticListController list = Flow.loaded(AppHost.start(Flow.search(2, Steps.day(1), Steps.day(4))));
		assertEquals("选择去程　" + Steps.day(1) + " 北京", Flow.text(list, R.id.ticket_list_info1));
		// The third outbound flight is kept before the click so the detail screen can later be
		// checked for it.
		FlightDomestic go = list.flights.get(2);
		// Clicking an outbound row turns the same screen into the return list from the
		// destination, with the origin city in the third info line.
		Steps.click(Flow.rows(list, R.id.ticket_list), 2);
		assertEquals("选择返程　" + Steps.day(4) + " 上海", Flow.text(list, R.id.ticket_list_info1));
		assertEquals("北京", Flow.text(list, R.id.ticket_list_info3));
		assertFlights(list, "SHA PVG", Steps.day(4));
		// a calendar day before the departure is refused and the return day kept
		Steps.click(list, R.id.btn_date_choose);
		// The calendar's answer is fed back directly, with a day before departure, without the
		// picker ever running.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("selectDate", Steps.day(0)));
		assertEquals("返程日期不能早于出发日期", Steps.toast());
		assertEquals(Steps.day(4), list.returnDate);
		// back shows the outbound list again, and the choice is made anew
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFlights(list, "PEK", Steps.day(1));
		Steps.click(Flow.rows(list, R.id.ticket_list), 2);
		// Waits until the list holds return flights, recognised by a boarding code starting with S
		// or equal to PVG.
		Steps.await(() -> list.flights.get(0).getBoardPoint().startsWith("S") || list.flights.get(0).getBoardPoint().equals("PVG"));
		FlightDomestic back = list.flights.get(1);
		Steps.click(Flow.rows(list, R.id.ticket_list), 1);

		// The second pick opens the detail screen, whose texts must include both
		// carrier-plus-number strings and both days.
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(FlightDomesticViewController.class.getName(), detail.getComponent().getClassName());
		List<String> texts = AppHost.texts(AppHost.start(detail).getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(go.getCarrier() + go.getFlightNo()));
		assertTrue(texts.toString(), texts.contains(back.getCarrier() + back.getFlightNo()));
		assertTrue(texts.contains(Steps.day(1)) && texts.contains(Steps.day(4)));
	}

	@Test
	public void nextDayOnRoundTripStillLeadsToTheReturnList() {
		// Paging the outbound list a day later must still lead to the return list, which keeps the
		// original return day.
		FlightDomesticListController list = Flow.loaded(AppHost.start(Flow.search(2, Steps.day(1), Steps.day(4))));
		Steps.click(list, R.id.btn_nextday);
		Flow.loaded(list);
		assertFlights(list, "PEK", Steps.day(2));
		Steps.click(Flow.rows(list, R.id.ticket_list), 0);
		Steps.await(() -> true);
		assertEquals("选择返程　" + Steps.day(4) + " 上海", Flow.text(list, R.id.ticket_list_info1));
		assertFlights(list, "SHA PVG", Steps.day(4));
	}

	@Test
	public void emptyAnswerShowsTheCallDialogAndPastDaysAreRefused() {
		// The PEK to NKG search returns no flights, so the list shows the call dialog, and its
		// positive button closes the list.
		FlightDomesticListController list = Flow.loaded(AppHost.start(Flow.search(1, "PEK", "北京", "NKG", "南京", Steps.day(1), "")));
		AlertDialog empty = (AlertDialog) Steps.dialog();
		assertTrue(empty.isShowing());
		assertEquals("没有查询到航班信息，您可以拨打客服电话 4000000000 咨询预订。", shadowOf(empty).getMessage().toString());
		empty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Steps.await(() -> true);
		assertTrue(list.isFinishing());

		// Starting on day 0, previous day is refused with a toast before any reload starts: the
		// progress dialog stays hidden and the header keeps day 0.
		list = Flow.loaded(AppHost.start(Flow.search(1, Steps.day(0), "")));
		Steps.click(list, R.id.btn_prevday);
		assertEquals("出发日期不能早于今天", Steps.toast());
		assertFalse(list.progressDialog.isShowing());
		assertEquals("选择航班 " + Steps.day(0) + " 北京", Flow.text(list, R.id.ticket_list_info1));
	}
}
