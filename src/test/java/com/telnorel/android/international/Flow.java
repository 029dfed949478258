/*
 * Helpers the international tests share: wiping saved passengers, completing a picker that a
 * screen started, clicking list items, reading list rows, and building the Hong Kong to Tokyo
 * search intent. pick and clickItem both idle the main looper after acting, so posted work has run
 * before the caller's next assertion.
 */
package com.telnorel.android.international;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.Steps;

import org.robolectric.shadows.ShadowEnvironment;

/** Steps the international tests share: passengers cleared, pickers, list items, the Hong Kong to Tokyo search. */
final class Flow {

	private Flow() {
	}

	/** Empties the passenger table (the forms list every saved international passenger). */
	static void clearPassengers() {
		// Marks external storage as mounted before the passenger database is opened, as the other
		// tests do before opening a DAO.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new com.telnorel.android.db.dao.PassengerDao(org.robolectric.RuntimeEnvironment.getApplication())
				.executeScript("DELETE FROM passenger");
	}

	/** Opens the picker a screen started for a result, runs the pick and hands its result back. */
	static void pick(Activity screen, java.util.function.Consumer<Activity> choose) {
		// Takes the earliest start that has not been read yet, so the picker must be that start.
		Intent request = shadowOf(screen).getNextStartedActivity();
		assertNotNull("no picker started", request);
		Activity picker = AppHost.start(request);
		choose.accept(picker);
		Steps.idle();
		// Passes back the code and data the picker set, as the system does when a
		// started-for-result screen finishes.
		shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Steps.idle();
	}

	static void clickItem(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// ListView creates child views only during layout. Measuring 480 wide and up to 4000 high
		// gives enough rows views for getChildAt to find the target, which is indexed relative to
		// the first visible position.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, 4000);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		Steps.idle();
	}

	/** The intent a search screen's onDataReady builds (SearchClickListener's params) for Hong Kong to Tokyo. */
	static Intent search(Class<? extends Activity> list, int tripType, String go, String back) {
		// go and back are the departure and return dates passed to Steps.search.
		return Steps.search(list, 2, tripType, "HKG", "香港", "NRT", "东京", go, back);
	}

	/** Each row of a screen's ticket list, its texts joined by "|". */
	static java.util.List<String> rows(Activity screen) {
		ListView list = (ListView) screen.findViewById(com.telnorel.android.R.id.ticket_list);
		java.util.List<String> rows = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convert view inflates a new row for every position, so rows are
			// read even when the list was never laid out.
			rows.add(String.join("|", AppHost.texts(list.getAdapter().getView(i, null, list))));
		}
		return rows;
	}
}
