/*
 * Tests the search history screen as reached from the domestic and international search screens.
 * Each Screens.search call adds a route, and the history list shows the routes newest first. A tap
 * closes history and returns to a search screen filled with that route, and delete empties the
 * list. clearHistory mounts external storage and empties the history table before every test, so
 * each test starts with no rows.
 */
package com.telnorel.android.home;

import static com.telnorel.android.Steps.click;
import static com.telnorel.android.home.Screens.field;
import static com.telnorel.android.home.Screens.open;
import static com.telnorel.android.home.Screens.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.HistoryDao;
import com.telnorel.android.view.DomesticController;
import com.telnorel.android.view.GlobalController;
import com.telnorel.android.view.HistoryController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Before
	public void clearHistory() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SQLiteDatabase database = new HistoryDao(RuntimeEnvironment.getApplication()).openDatabase();
		database.delete("history", null, null);
		database.close();
	}

	/** Opens the history through the search screen's navigation bar. */
	private static HistoryController history(Activity search) {
		click(search, R.id.btn_history);
		// History is started for a result, so its intent is taken from that queue and started
		// directly.
		return (HistoryController) AppHost.start(shadowOf(search).getNextStartedActivityForResult().intent);
	}

	private static List<String> rows(HistoryController history) {
		ListView list = (ListView) history.findViewById(R.id.history_list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows come from asking the adapter for each view, not from laid-out children, so no
			// layout is needed. Each row view is read as a TextView.
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return rows;
	}

	private static Activity tap(HistoryController history, int row) {
		ListView list = (ListView) history.findViewById(R.id.history_list);
		// The row index serves as both position and id.
		list.performItemClick(list.getChildAt(row), row, row);
		Steps.idle();
		assertTrue(history.isFinishing());
		return Steps.next(history);
	}

	@Test
	public void historyListsTheSearchesNewestFirstAndATapFillsTheSearch() {
		Activity domestic = open(DomesticController.class);
		search(domestic, "北京", "PEK", "上海", "SHA");
		search(domestic, "广州", "CAN", "成都", "CTU");

		HistoryController history = history(domestic);
		// Routes are joined by 至 with a full-width space on each side, the later search first.
		assertEquals(List.of("广州　至　成都", "北京　至　上海"), rows(history));

		Activity filled = tap(history, 1);
		assertTrue(filled instanceof DomesticController);
		assertEquals("北京", field(filled, 0));
		assertEquals("上海", field(filled, 1));
	}

	@Test
	public void deleteEmptiesTheList() {
		Activity domestic = open(DomesticController.class);
		search(domestic, "北京", "PEK", "上海", "SHA");
		HistoryController history = history(domestic);

		click(history, R.id.btn_delete_history);

		// After delete the list is hidden, and a fresh history screen shows no rows.
		assertEquals(View.INVISIBLE, history.findViewById(R.id.history_list).getVisibility());
		assertEquals(List.of(), rows(history(domestic)));
	}

	@Test
	public void eachTicketTypeKeepsItsOwnRoutesOnce() {
		Activity domestic = open(DomesticController.class);
		search(domestic, "北京", "PEK", "上海", "SHA");
		search(domestic, "广州", "CAN", "成都", "CTU");
		// Repeating 北京 to 上海 neither adds a row nor moves it up: the domestic list still ends with
		// it.
		search(domestic, "北京", "PEK", "上海", "SHA");
		Activity global = open(GlobalController.class);
		search(global, "香港", "HKG", "伦敦", "LON");

		HistoryController international = history(global);
		assertEquals(List.of("香港　至　伦敦"), rows(international));
		Activity filled = tap(international, 0);
		assertTrue(filled instanceof GlobalController);
		assertEquals("伦敦", field(filled, 1));

		// Deleting the international history leaves the domestic routes as they were.
		international = history(filled);
		click(international, R.id.btn_delete_history);
		assertEquals(List.of(), rows(history(filled)));
		assertEquals(List.of("广州　至　成都", "北京　至　上海"), rows(history(domestic)));
	}
}
