/*
 * Helpers shared by the domestic tests build the search and detail intents that the app's own
 * screens would send, and wait on the list and on its laid-out rows. They also drive the calendar
 * picker by day string. picker and answer share the static asked field, so answer must follow
 * picker for the same screen. Day strings are compared and formatted in the yyyy-MM-dd form.
 */
package com.telnorel.android.domestic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.calendar.CalendarDayView;
import com.telnorel.android.db.pojo.Domestic;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.util.FlightSearchApi;
import com.telnorel.android.view.FlightDomesticListController;
import com.telnorel.android.view.FlightDomesticViewController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

/** Steps the domestic tests share: China time, the search the app's own search sends, lists, pickers, the calendar. */
final class Flow {

	private Flow() {
	}

	/** The device in China time, as the app expects (DateUtil parses in Asia/Shanghai); put back after. */
	static TestRule chinaTime() {
		// ExternalResource runs before ahead of each test and after even when the test fails, so
		// the saved default zone is always put back.
		return new ExternalResource() {
			private TimeZone zone;

			@Override
			protected void before() {
				zone = TimeZone.getDefault();
				TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
			}

			@Override
			protected void after() {
				TimeZone.setDefault(zone);
			}
		};
	}

	/** The extras SearchClickListener hands the flight list (DomesticController.onDataReady). */
	static Intent search(int tripType, String fromDate, String toDate) {
		// Defaults the route to PEK 北京 to SHA 上海.
		return search(tripType, "PEK", "北京", "SHA", "上海", fromDate, toDate);
	}

	static Intent search(int tripType, String fromCode, String fromName, String toCode, String toName, String fromDate, String toDate) {
		return Steps.search(FlightDomesticListController.class, 1, tripType, fromCode, fromName, toCode, toName, fromDate, toDate);
	}

	/**
	 * The detail of the first outbound flight (and the first return flight) of PEK to SHA, with the
	 * extras FlightDomesticItemClickListener gives it.
	 */
	static Intent detail(int tripType) {
		Steps.ready();
		String back = tripType == 1 ? "" : Steps.day(4);
		// Runs the real domestic search. Index 0 of the result holds the outbound flights and, for
		// a round trip, index 1 holds the return flights; the first of each goes in as an extra.
		List<List<FlightDomestic>> found = FlightSearchApi.searchFlightDomestic(tripType, "PEK", "SHA", Steps.day(1), back);
		Intent intent = search(tripType, Steps.day(1), back).setClass(Steps.ready(), FlightDomesticViewController.class)
				.putExtra("flight_domestic_go", found.get(0).get(0));
		// A one-way trip gets no flight_domestic_back extra.
		return tripType == 1 ? intent : intent.putExtra("flight_domestic_back", found.get(1).get(0));
	}

	/** The flight list once its search has come back. */
	static FlightDomesticListController loaded(Activity screen) {
		FlightDomesticListController list = (FlightDomesticListController) screen;
		// The progress dialog closing marks the search as done. The cast fails at once if the
		// screen is not a flight list.
		Steps.await(() -> !list.progressDialog.isShowing());
		return list;
	}

	/** Waits until the list shows rows, laid out. */
	static ListView rows(Activity screen, int id) {
		ListView list = (ListView) screen.findViewById(id);
		// Nothing lays out views here on its own, so each poll measures the list at 480 wide and
		// up to 4000 high and lays it out, which creates its child rows. The wait ends once at
		// least one child exists.
		Steps.await(() -> {
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
			list.layout(0, 0, 480, list.getMeasuredHeight());
			return list.getChildCount() > 0;
		});
		return list;
	}

	/** The city name of a row of the domestic city picker (a letter for a header row). */
	static String cityName(ListView cities, int position) {
		return ((Domestic) cities.getAdapter().getItem(position)).getCityName();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Set by picker and read by answer, because receiveResult must be given the same intent that
	 * the screen started for a result.
	 */
	private static Intent asked;

	/** The picker the screen started for a result, started in turn. */
	static Activity picker(Activity screen) {
		// Takes the for-result request, then also pops the newest plain started intent, so later
		// reads of that queue do not return the picker.
		asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).getNextStartedActivity();
		return AppHost.start(asked);
	}

	/** Hands the picker's result back to the screen that asked for it. */
	static void answer(Activity screen, Activity picker) {
		// The picker must already have set its result and finished.
		assertTrue(picker.isFinishing());
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// Lets the screen act on the result before the caller checks it.
		Steps.idle();
	}

	/** The calendar's day cells, top left first. */
	static List<CalendarDayView> days(Activity calendar) {
		List<CalendarDayView> days = new ArrayList<CalendarDayView>();
		ViewGroup grid = (ViewGroup) calendar.findViewById(R.id.gridview);
		// The grid holds rows, each a ViewGroup of day cells, and the cells are collected row by
		// row.
		for (int row = 0; row < grid.getChildCount(); row++) {
			for (int i = 0; i < ((ViewGroup) grid.getChildAt(row)).getChildCount(); i++) {
				days.add((CalendarDayView) ((ViewGroup) grid.getChildAt(row)).getChildAt(i));
			}
		}
		return days;
	}

	/** Taps the calendar's cell of a day (yyyy-MM-dd), as a finger lifting off it, paging to its month first. */
	static void tap(Activity calendar, String day) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Tries at most three pages. When the day is not shown, it is compared as a string with
		// the date of cell 17, which for yyyy-MM-dd matches date order, and next_year or prev_year
		// is clicked toward it. For example, a day later than that cell's date clicks next_year.
		for (int page = 0; page < 3; page++) {
			for (CalendarDayView cell : days(calendar)) {
				if (format.format(cell.getDate().getTime()).equals(day)) {
					cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
					Steps.idle();
					return;
				}
			}
			boolean later = day.compareTo(format.format(days(calendar).get(17).getDate().getTime())) > 0;
			Steps.click(calendar, later ? R.id.next_year : R.id.prev_year);
		}
		// Three pages without the day fail the test.
		throw new AssertionError(day + " not shown");
	}
}
