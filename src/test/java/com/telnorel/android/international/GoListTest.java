/*
 * Drives the outbound flight list through a real search and checks what it shows. It covers time
 * and price sorting, paging a day forward and back, re-searching from the calendar, and a search
 * that finds no flights. Every reload is followed by waiting for go.progressDialog to close, so
 * assertions only read rows that have finished loading. The static helpers read the rows and the
 * title back as text; tap finds and touches the calendar cell for a date.
 */
package com.telnorel.android.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.calendar.CalendarDayView;
import com.telnorel.android.view.FlightGlobalListGoController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone booking's outbound list: sorting, day paging, the calendar and an empty answer. */
@RunWith(RobolectricTestRunner.class)
public class GoListTest {

	@Before
	public void setUp() {
		Steps.ready();
	}

	/** Each row's departure time (HH:mm) or price (digits after ¥), as the list shows them. */
	static List<String> column(FlightGlobalListGoController go, String regex) {
		List<String> values = new ArrayList<String>();
		for (String row : Flow.rows(go)) {
			// The pattern is compiled once per row. Group 1 is the captured value, so each regex
			// passed in must have exactly one capturing group around the wanted part.
			Matcher m = Pattern.compile(regex).matcher(row);
			// The row text is the failure message, so a row without a match names itself. Every
			// row must match, and the values keep the list's row order.
			assertTrue(row, m.find());
			values.add(m.group(1));
		}
		return values;
	}

	static List<Float> prices(FlightGlobalListGoController go) {
		List<Float> prices = new ArrayList<Float>();
		// Prices are parsed as Float so they order by number. As strings "900" sorts after "1380";
		// as floats 900.0 comes before 1380.0.
		for (String p : column(go, "¥([0-9.]+)")) {
			prices.add(Float.valueOf(p));
		}
		return prices;
	}

	/**
	 * Equal neighbours pass in either direction. For [08:00, 09:30, 09:30] ascending, the compares
	 * give -1 then 0, so nothing fails. A list with fewer than two values returns false, so an
	 * empty list cannot pass vacuously.
	 */
	static <T extends Comparable<T>> boolean sorted(List<T> values, boolean ascending) {
		for (int i = 1; i < values.size(); i++) {
			int c = values.get(i - 1).compareTo(values.get(i));
			if (ascending ? c > 0 : c < 0) {
				return false;
			}
		}
		return values.size() > 1;
	}

	static String title(FlightGlobalListGoController go) {
		return ((android.widget.TextView) go.findViewById(R.id.ticket_list_info1)).getText().toString();
	}

	@Test
	public void sortsPagesDaysAndReSearchesByCalendar() {
		FlightGlobalListGoController go = (FlightGlobalListGoController) AppHost
				.start(Flow.search(FlightGlobalListGoController.class, 1, Steps.day(1), Steps.day(8)));
		Steps.await(() -> !go.progressDialog.isShowing());
		// The time sits between two '|' in the row string from Flow.rows. Zero-padded HH:mm
		// strings compare in the same order as the times they show.
		String time = "\\|(\\d\\d:\\d\\d)\\|";
		assertTrue(sorted(column(go, time), true));
		// As asserted, the first price click sorts ascending and the second descending. A time
		// click after them sorts by time descending.
		Steps.click(go, R.id.btn_sort_price);
		assertTrue(sorted(prices(go), true));
		Steps.click(go, R.id.btn_sort_price);
		assertTrue(sorted(prices(go), false));
		Steps.click(go, R.id.btn_sort_time);
		assertTrue(sorted(column(go, time), false));

		// Each day change reloads the list, so the title and sort order are read only after the
		// progress dialog closes. Paging to the next day restores ascending time order.
		Steps.click(go, R.id.btn_nextday);
		Steps.await(() -> !go.progressDialog.isShowing());
		assertEquals("选择航班　" + Steps.day(2) + " 香港", title(go));
		assertTrue(sorted(column(go, time), true));
		Steps.click(go, R.id.btn_prevday);
		Steps.await(() -> !go.progressDialog.isShowing());
		Steps.click(go, R.id.btn_prevday);
		Steps.await(() -> !go.progressDialog.isShowing());
		assertEquals("选择航班　" + Steps.day(0) + " 香港", title(go));
		// The search began on Steps.day(1), so two prev clicks reach Steps.day(0). A third prev
		// click shows error_pre_day and starts no reload, which is why there is no wait here and
		// the title stays on day 0.
		Steps.click(go, R.id.btn_prevday);
		assertEquals(go.getString(R.string.error_pre_day), Steps.toast());
		assertEquals("选择航班　" + Steps.day(0) + " 香港", title(go));

		Steps.click(go, R.id.btn_date_choose);
		// The picked date replaces the search date. The list reloads for Steps.day(5) and must
		// have at least one row.
		Flow.pick(go, calendar -> tap(calendar.findViewById(R.id.gridview), Steps.day(5)));
		Steps.await(() -> !go.progressDialog.isShowing());
		assertEquals("选择航班　" + Steps.day(5) + " 香港", title(go));
		assertTrue(Flow.rows(go).size() > 0);
	}

	/** Touches the calendar cell of the day (yyyy-MM-dd). */
	static void tap(android.view.View grid, String day) {
		// The grid's children are rows and each row's children are CalendarDayView cells. The
		// first cell whose date formats equal to day is touched.
		for (int r = 0; r < ((ViewGroup) grid).getChildCount(); r++) {
			ViewGroup row = (ViewGroup) ((ViewGroup) grid).getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				Calendar date = ((CalendarDayView) row.getChildAt(c)).getDate();
				// %tF formats the Calendar as yyyy-MM-dd, the same form Steps.day returns here,
				// for example 2024-03-05.
				if (String.format("%tF", date).equals(day)) {
					// Only an ACTION_UP is dispatched, at (1,1) inside the cell with times 0. It
					// returns right after, so only one cell is touched.
					row.getChildAt(c).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
					return;
				}
			}
		}
		throw new AssertionError(day + " not in the calendar");
	}

	@Test
	public void aDayWithoutFlightsOffersTheServiceLineAndCloses() {
		FlightGlobalListGoController go = (FlightGlobalListGoController) AppHost
				.start(Flow.search(FlightGlobalListGoController.class, 1, Steps.day(400), Steps.day(403)));
		// The no-flights search is Steps.day(400) to Steps.day(403). The wait ends only when
		// loading is over and a dialog is up, because the dialog appears after the empty answer.
		Steps.await(() -> !go.progressDialog.isShowing() && Steps.dialog() != null && Steps.dialog().isShowing());
		assertEquals(go.getString(R.string.phone_call_msg), Steps.message(Steps.dialog()));
		assertTrue(Flow.rows(go).isEmpty());
		((AlertDialog) Steps.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// isFinishing is read only after Steps.idle(), which follows the positive button's click.
		Steps.idle();
		assertTrue(go.isFinishing());
	}
}
