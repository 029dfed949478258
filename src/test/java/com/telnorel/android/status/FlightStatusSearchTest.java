/*
 * Robolectric tests of FlightStatusController, the search screen that switches between a
 * flight-number mode and a city mode. One test reaches it from the launched home screen and checks
 * the intent sent to FlightStatusListController in each mode. It picks cities through the domestic
 * city picker with pickCity, which plays the startActivityForResult round trip by hand. Another
 * seeds the history table with ticketType 3 rows and taps the recent-number grid. The last test
 * checks the toast for each missing or conflicting input, and that no search starts.
 */
package com.telnorel.android.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.HistoryDao;
import com.telnorel.android.db.pojo.Domestic;
import com.telnorel.android.db.pojo.History;
import com.telnorel.android.view.FlightStatusController;
import com.telnorel.android.view.FlightStatusListController;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlightStatusSearchTest {

	@Before
	public void setUp() {
		Steps.ready();
	}

	@Test
	public void searchesByNumberThenByCitiesPickedFromTheCityList() {
		// The launch screen is followed for up to four seconds to reach the home screen.
		Activity home = AppHost.follow(AppHost.launch(), Duration.ofSeconds(4));
		home.findViewById(R.id.btn_flight_status).performClick();
		FlightStatusController search = (FlightStatusController) Steps.next(home);

		((EditText) search.findViewById(R.id.fs_number)).setText("CA1501");
		search.findViewById(R.id.btn_search).performClick();
		Intent byNumber = shadowOf(search).getNextStartedActivity();
		assertEquals(FlightStatusListController.class.getName(), byNumber.getComponent().getClassName());
		// Number mode sends the typed number as the flightNumber extra.
		assertEquals("CA1501", byNumber.getStringExtra("flightNumber"));

		search.findViewById(R.id.btn_fs_city).performClick();
		// Switching to city mode recolours the number tab with color_5f and shows the second
		// search box.
		assertEquals(search.getResources().getColor(R.color.color_5f), ((Button) search.findViewById(R.id.btn_fs_number)).getCurrentTextColor());
		assertTrue(search.findViewById(R.id.search_box2).isShown());
		pickCity(search, R.id.fs_go_arr, "北京");
		pickCity(search, R.id.fs_back_arr, "上海");
		search.findViewById(R.id.btn_search).performClick();
		Intent byCities = shadowOf(search).getNextStartedActivity();
		// City mode sends no flightNumber, which is what makes the list screen query by place.
		assertNull(byCities.getStringExtra("flightNumber"));
		assertEquals("北京", byCities.getStringExtra("fromCode"));
		assertEquals("上海", byCities.getStringExtra("toCode"));
	}

	/** Opens the domestic city list from an arrow, taps the city and hands its result back. */
	private static void pickCity(FlightStatusController search, int arrow, String city) {
		search.findViewById(arrow).performClick();
		// Robolectric records the picker intent without running it, so the test starts the picker
		// itself and later hands its result back.
		IntentForResult open = shadowOf(search).getNextStartedActivityForResult();
		Activity picker = AppHost.start(open.intent);
		ListView cities = picker.findViewById(R.id.list_view);
		int at = 0;
		// This finds the first entry with the wanted city name whose id is not -1; entries with id
		// -1 are skipped even when the name matches.
		while (!city.equals(((Domestic) cities.getAdapter().getItem(at)).getCityName()) || ((Domestic) cities.getAdapter().getItem(at)).getId() == -1) {
			at++;
		}
		cities.performItemClick(cities.getAdapter().getView(at, null, cities), at, at);
		assertTrue(picker.isFinishing());
		// The picker's result code and intent are delivered to the search screen as if the picker
		// had returned normally.
		shadowOf(search).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The fs_go_arr arrow fills fs_go, and any other arrow fills fs_back.
		assertEquals(city, ((EditText) search.findViewById(arrow == R.id.fs_go_arr ? R.id.fs_go : R.id.fs_back)).getText().toString());
	}

	@Test
	public void recentFlightNumbersOpenTheirStatus() {
		HistoryDao dao = new HistoryDao(RuntimeEnvironment.getApplication());
		SQLiteDatabase database = dao.openDatabase();
		// Clearing ticketType 3 rows first makes the grid hold exactly the two numbers inserted
		// below; the database is closed before dao.insert is used.
		database.delete("history", "ticketType=3", null);
		database.close();
		for (String number : new String[] { "CA1501", "MU5101" }) {
			History history = new History();
			// A flight-number history entry keeps the number in fromCode.
			history.setFromCode(number);
			history.setTicketType("3");
			dao.insert("history", history);
		}
		FlightStatusController search = (FlightStatusController) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), FlightStatusController.class));

		GridView grid = search.findViewById(R.id.gridview);
		assertTrue(grid.isShown());
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// Position 0 holds MU5101, the later insert, so the grid puts the most recent number
		// first.
		assertEquals("MU5101", shadowOf(search).getNextStartedActivity().getStringExtra("flightNumber"));
	}

	@Test
	public void refusesAMissingNumberAndMissingOrEqualCities() {
		FlightStatusController search = (FlightStatusController) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), FlightStatusController.class));
		search.findViewById(R.id.btn_search).performClick();
		// In the default number mode, an empty number is refused with its own message.
		assertEquals(search.getString(R.string.error_flight_status_no_number), ShadowToast.getTextOfLatestToast());

		search.findViewById(R.id.btn_fs_city).performClick();
		search.findViewById(R.id.btn_search).performClick();
		// City checks run in order: departure first, then arrival, then departure equal to
		// arrival, each with its own toast.
		assertEquals(search.getString(R.string.error_no_departcity), ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.fs_go)).setText("北京");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals(search.getString(R.string.error_no_arrivecity), ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.fs_back)).setText("北京");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals(search.getString(R.string.error_departcity_equals_arrivecity), ShadowToast.getTextOfLatestToast());
		// None of the refused searches started an activity.
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}
