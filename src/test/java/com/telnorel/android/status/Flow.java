/*
 * Helpers shared by the flight status tests. list starts the list screen for a flight number and
 * waits until rows are loaded; detail taps its first row and returns the detail screen that tap
 * starts. flights queries every route in ROUTES in both directions through FlightSearchApi and
 * keeps the statuses that match a predicate. since gives the milliseconds elapsed from a clock
 * time today.
 */
package com.telnorel.android.status;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.Steps;
import com.telnorel.android.db.pojo.FlightStatus;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.FlightSearchApi;
import com.telnorel.android.view.FlightStatusListController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

import stub.server.TicketServer;

/** Steps the flight status tests share. */
final class Flow {

	/** Routes scanned for a flight in a given state: the stand-in's statuses follow the clock. */
	private static final String[] ROUTES = { "PEK SHA", "PEK CAN", "PEK SZX", "PEK CTU", "SHA CAN", "SHA SZX",
			"PEK SYX", "PEK LAX", "PEK LHR", "CAN SYD", "PEK HKG", "PVG CDG", "PEK FRA", "PVG NRT" };

	private Flow() {
	}

	/** The status list for a flight number, as the search screen opens it, once its rows are in. */
	static FlightStatusListController list(String flightNumber) {
		// Calling Steps.ready here lets the helper run outside a test's own setUp.
		Steps.ready();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightStatusListController.class);
		FlightStatusListController list = (FlightStatusListController) AppHost.start(intent.putExtra("flightNumber", flightNumber));
		ListView rows = list.findViewById(com.telnorel.android.R.id.ticket_list);
		Steps.await(() -> rows.getAdapter().getCount() > 0);
		return list;
	}

	/** The detail screen of a flight, opened from its status list. */
	static Activity detail(String flightNumber) {
		FlightStatusListController list = list(flightNumber);
		ListView rows = list.findViewById(com.telnorel.android.R.id.ticket_list);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		// Steps.next returns the activity the row tap started from the list.
		return Steps.next(list);
	}

	/** The flights of the scanned routes, in both directions, as the stand-in answers now. */
	static List<FlightStatus> flights(Predicate<FlightStatus> state) {
		// These queries call the API directly without any screen, so TicketServer is started here
		// first.
		TicketServer.start();
		List<FlightStatus> found = new ArrayList<FlightStatus>();
		for (String route : ROUTES) {
			String[] ends = route.split(" ");
			// When way is 0 the route is queried first to second end, and when it is 1 in reverse,
			// so every listed pair is read both ways.
			for (int way = 0; way < 2; way++) {
				for (FlightStatus s : FlightSearchApi.searchFlightStatusByPlace(ends[way], ends[1 - way])) {
					if (state.test(s)) {
						found.add(s);
					}
				}
			}
		}
		return found;
	}

	/** Milliseconds from a Beijing clock time today to now. */
	static long since(String clock) {
		// Today's date is joined with the "HH:mm" clock; the result is negative when that clock
		// time is still ahead of now.
		return System.currentTimeMillis() - DateUtil.parseDate(DateUtil.formatNow("yyyy-MM-dd") + " " + clock, "yyyy-MM-dd HH:mm").getTime();
	}
}
