/*
 * Exercises the fixed-fare list for Hong Kong to Tokyo. It covers price-order toggling, next-day
 * and previous-day paging with a floor at day 0, and a round trip that runs through the outbound
 * and return flight lists to a booked order. prices and title read the rendered rows and header,
 * so the assertions see what the screen shows. Each step that loads data is followed by waiting
 * for the screen's progress dialog to close.
 */
package com.telnorel.android.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.view.FlightInternationalListBackController;
import com.telnorel.android.view.FlightInternationalListGoController;
import com.telnorel.android.view.FlightInternationalOrderController;
import com.telnorel.android.view.FlightInternationalViewController;
import com.telnorel.android.view.TicketInternationalListController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fixed-fare flow: its fare list's sort and day paging, and a round trip through the return flights. */
@RunWith(RobolectricTestRunner.class)
public class FareListTest {

	@Before
	public void setUp() {
		// Saved passengers are wiped first, so passengers left over from other tests never reach
		// the order form.
		Flow.clearPassengers();
		Steps.ready();
	}

	static List<Float> prices(Activity fares) {
		List<Float> prices = new ArrayList<Float>();
		for (String row : Flow.rows(fares)) {
			// Each row is its texts joined by '|'. The regex keeps the number after ¥ in the
			// second field, so 'A|¥1230.5|B' gives 1230.5. A row whose second field is not a price
			// stays unchanged, and Float.valueOf then throws NumberFormatException.
			prices.add(Float.valueOf(row.replaceFirst("^[^|]*\\|¥([0-9.]+)\\|.*$", "$1")));
		}
		return prices;
	}

	static String title(Activity list) {
		return ((TextView) list.findViewById(R.id.ticket_list_info1)).getText().toString();
	}

	@Test
	public void faresSortByPriceAndPageByDay() {
		TicketInternationalListController fares = (TicketInternationalListController) AppHost
				.start(Flow.search(TicketInternationalListController.class, 1, Steps.day(1), Steps.day(8)));
		Steps.await(() -> !fares.progressDialog.isShowing());
		List<Float> cheapestFirst = prices(fares);
		// The list opens cheapest first. At least two rows with different end prices are needed to
		// show any order at all.
		assertTrue(cheapestFirst.size() > 1 && cheapestFirst.get(0) < cheapestFirst.get(cheapestFirst.size() - 1));
		// The sort button toggles the order: the first press gives dearest first and the second
		// press goes back to cheapest first. Comparing against sorted copies of the first read
		// proves the same fares were only reordered.
		Steps.click(fares, R.id.btn_sort_price);
		List<Float> dearestFirst = new ArrayList<Float>(cheapestFirst);
		dearestFirst.sort(java.util.Collections.reverseOrder());
		assertEquals(dearestFirst, prices(fares));
		Steps.click(fares, R.id.btn_sort_price);
		cheapestFirst.sort(null);
		assertEquals(cheapestFirst, prices(fares));

		Steps.click(fares, R.id.btn_nextday);
		Steps.await(() -> !fares.progressDialog.isShowing());
		// The search was for day 1, so one step forward shows day 2.
		assertEquals("请选择票价　" + Steps.day(2) + " 香港", title(fares));
		assertTrue(Flow.rows(fares).size() > 1);
		Steps.click(fares, R.id.btn_prevday);
		Steps.await(() -> !fares.progressDialog.isShowing());
		// Two steps back from day 2 land on day 0.
		Steps.click(fares, R.id.btn_prevday);
		Steps.await(() -> !fares.progressDialog.isShowing());
		assertEquals("请选择票价　" + Steps.day(0) + " 香港", title(fares));
		// A third step back would go before day 0. It is refused with error_pre_day, the test does
		// not wait for a load, and the title keeps day 0.
		Steps.click(fares, R.id.btn_prevday);
		assertEquals(fares.getString(R.string.error_pre_day), Steps.toast());
		assertEquals("请选择票价　" + Steps.day(0) + " 香港", title(fares));
	}

	@Test
	public void roundTripFareThroughTheReturnFlightsToBooking() {
		// rebook("2") opens the search screen with tripType 2, and the round button is also
		// pressed on screen before searching.
		Activity search = AppHost.start(FixedFareTest.rebook("2"));
		Steps.click(search, R.id.btn_round);
		Steps.click(search, R.id.btn_search);
		TicketInternationalListController fares = (TicketInternationalListController) Steps.next(search);
		Steps.await(() -> !fares.progressDialog.isShowing());
		Flow.clickItem(fares, R.id.ticket_list, 0);
		FlightInternationalListGoController go = (FlightInternationalListGoController) Steps.next(fares);
		Steps.await(() -> !go.progressDialog.isShowing());
		assertEquals("选择去程　" + go.departDate + " 香港", title(go));
		Flow.clickItem(go, R.id.ticket_list, 0);
		FlightInternationalListBackController back = (FlightInternationalListBackController) Steps.next(go);
		Steps.await(() -> !back.progressDialog.isShowing());
		assertEquals("选择返程　" + back.returnDate + " 东京", title(back));
		// The first return row must run from Narita to Hong Kong, the reverse of the outbound leg,
		// with a CX flight number.
		assertTrue(Flow.rows(back).get(0).matches("国泰航空公司\\|航班：CX\\d+\\|.*\\|成田国际机场\\|.*\\|香港国际机场\\|.*"));
		// a return day before the departure, as the calendar hands it back, is refused and the list keeps its day
		String shown = back.returnDate;
		Steps.click(back, R.id.btn_date_choose);
		// The past date arrives as the selectDate extra, just as the calendar would return it.
		shadowOf(back).receiveResult(shadowOf(back).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("selectDate", LocalDate.parse(go.departDate).minusDays(1).toString()));
		assertEquals(back.getString(R.string.error_pre_day_2), Steps.toast());
		assertEquals(shown, back.returnDate);
		Flow.clickItem(back, R.id.ticket_list, 0);
		FlightInternationalViewController view = (FlightInternationalViewController) Steps.next(back);
		List<String> detail = Steps.texts(view);
		// The detail view must show both legs with their dates, copied from the outbound and
		// return lists.
		assertTrue(detail.containsAll(List.of("去程　", go.departDate, "返程　", back.returnDate, "成田国际机场", "香港国际机场")));
		Steps.click(view, R.id.btn_order);
		Steps.await(() -> !view.progressDialog.isShowing());
		FlightInternationalOrderController form = (FlightInternationalOrderController) Steps.next(view);
		// A non-null getBack on the stored order shows that the return leg was saved with it.
		assertNotNull(new DingdanDao(form).getDingdanByOrderId(form.orderId).getBack());
	}
}
