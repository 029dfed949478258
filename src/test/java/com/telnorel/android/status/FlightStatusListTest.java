/*
 * Robolectric tests of FlightStatusListController, the screen that lists flight statuses either
 * for a flight number or for a from/to city pair. Each test starts the screen with the matching
 * intent extras and waits for the asynchronous load. It then checks the shown texts, the detail
 * intent that a row tap starts, and the two sort buttons. It also covers an unknown number and a
 * flight whose airline row has been removed from the local database. Flow supplies the list and
 * detail screens, and column, sorted and reversed turn row texts into expected orders.
 */
package com.telnorel.android.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.AirlineDao;
import com.telnorel.android.db.pojo.FlightStatus;
import com.telnorel.android.util.FlightSearchApi;
import com.telnorel.android.view.FlightStatusListController;
import com.telnorel.android.view.FlightStatusViewController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlightStatusListTest {

	@Before
	public void setUp() {
		// Flow.list calls Steps.ready again, so a test may pass through it twice.
		Steps.ready();
	}

	@Test
	public void listsAFlightNumberWithItsAirlineAndOpensIt() {
		FlightStatusListController list = Flow.list("CA1501");
		List<String> texts = AppHost.texts(list.getWindow().getDecorView());
		// The title joins the searched number with a fixed suffix, and the row shows the short
		// airline name, cities and planned departure.
		assertTrue(texts.contains("CA1501航班动态"));
		assertTrue(texts.containsAll(List.of("国际航空", "CA1501", "北京", "上海", "07:10")));

		ListView rows = list.findViewById(R.id.ticket_list);
		// Each row view is built fresh from the adapter, so the click listener sees position 0 and
		// id 0.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(FlightStatusViewController.class.getName(), open.getComponent().getClassName());
		// The whole FlightStatus travels as a serializable extra under "flight_status", and it
		// carries the full airline name rather than the short one the row shows.
		FlightStatus chosen = (FlightStatus) open.getSerializableExtra("flight_status");
		assertEquals("CA1501", chosen.getHb());
		assertEquals("中国国际航空", chosen.getAirlineName());
	}

	@Test
	public void listsTodaysFlightsBetweenCitiesAndSortsByTimeAndAirline() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightStatusListController.class);
		// Giving fromCode and toCode without flightNumber selects the city-pair query.
		FlightStatusListController list = (FlightStatusListController) AppHost.start(intent.putExtra("fromCode", "北京").putExtra("toCode", "上海"));
		ListView rows = list.findViewById(R.id.ticket_list);
		Steps.await(() -> rows.getAdapter().getCount() > 0);
		assertTrue(AppHost.texts(list.getWindow().getDecorView()).containsAll(List.of("从 北京", "上海 的航班")));
		// The row count must equal what FlightSearchApi returns for the same pair, so the screen
		// neither drops nor merges results.
		assertEquals(FlightSearchApi.searchFlightStatusByPlace("北京", "上海").size(), rows.getAdapter().getCount());

		list.findViewById(R.id.btn_flight_status_starttime).performClick();
		List<String> times = column(rows, true);
		// After the first click the first time is later than the last, so that order is
		// descending; zero-padded "HH:mm" strings compare like times, for example "21:30" >
		// "07:10".
		assertTrue(times.get(0).compareTo(times.get(times.size() - 1)) > 0);
		list.findViewById(R.id.btn_flight_status_starttime).performClick();
		// A second click on the same button flips the order to ascending, which matches a natural
		// sort of the descending column.
		assertEquals(sorted(times), column(rows, true));

		list.findViewById(R.id.btn_flight_status_airline).performClick();
		List<String> numbers = column(rows, false);
		// The airline button starts ascending by flight number, unlike the time button.
		assertEquals(sorted(numbers), numbers);
		list.findViewById(R.id.btn_flight_status_airline).performClick();
		// Its second click gives the exact reverse of the ascending order.
		assertEquals(sorted(numbers), reversed(column(rows, false)));
	}

	@Test
	public void anUnknownFlightListsNothingAndHidesTheProgress() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightStatusListController.class);
		FlightStatusListController list = (FlightStatusListController) AppHost.start(intent.putExtra("flightNumber", "ZZ999"));
		// The test waits on the progress dialog instead of on rows, because an unknown number
		// produces no rows to wait for.
		Steps.await(() -> !list.progressDialog.isShowing());
		assertEquals(0, ((ListView) list.findViewById(R.id.ticket_list)).getAdapter().getCount());
		// An empty result leaves the screen open rather than finishing it.
		assertFalse(list.isFinishing());
	}

	@Test
	public void aFlightWhoseAirlineTheDatabaseLacksIsListedAndOpensWithNoName() {
		SQLiteDatabase database = new AirlineDao(RuntimeEnvironment.getApplication()).openDatabase();
		// Removing the GS airline makes the name lookup fail for GS7851.
		database.delete("airline", "code=?", new String[] { "GS" });
		try {
			Activity detail = Flow.detail("GS7851");
			assertEquals("GS7851", ((TextView) detail.findViewById(R.id.go_flightNumber)).getText().toString());
			// With no airline row, the name view is left empty instead of falling back to the
			// code.
			assertEquals("", ((TextView) detail.findViewById(R.id.go_airline_name)).getText().toString());
		} finally {
			// The deleted row is put back and the database closed, so later tests see the full
			// airline table.
			ContentValues row = new ContentValues();
			row.put("name", "大新华快运");
			row.put("code", "GS");
			row.put("nameEn", "Grand China Express");
			database.insert("airline", null, row);
			database.close();
		}
	}

	/** The planned departure times or the flight numbers, as the rows show them. */
	private static List<String> column(ListView rows, boolean times) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			values.add(((TextView) row.findViewById(times ? R.id.toDateTime : R.id.flightNumber)).getText().toString());
		}
		return values;
	}

	private static List<String> sorted(List<String> values) {
		List<String> copy = new ArrayList<String>(values);
		// A null comparator sorts Strings in natural order, on a copy so the caller's list stays
		// as shown.
		copy.sort(null);
		return copy;
	}

	private static List<String> reversed(List<String> values) {
		List<String> copy = new ArrayList<String>(values);
		java.util.Collections.reverse(copy);
		return copy;
	}
}
