/*
 * Helpers that the home-area tests call to start screens, read what a screen started, inspect and
 * press alert dialogs, and drive a search screen's field list. Every dialog helper casts to
 * AlertDialog, so passing another Dialog type throws ClassCastException. The search helpers depend
 * on a fixed row order in the field list: row 0 is the departure and row 1 the arrival.
 */
package com.telnorel.android.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;

/** Steps the home-area tests share: open a screen, follow, read dialogs, search screens' fields. */
final class Screens {

	private Screens() {
	}

	/** Opens a screen with the plain Intent the app's listeners build, on a ready device. */
	static Activity open(Class<? extends Activity> type) {
		return AppHost.start(new Intent(Steps.ready(), type));
	}

	/** The activity the screen started last. */
	static Intent started(Activity screen) {
		// This takes the next intent from the screen shadow's queue, so two calls return two
		// successive starts. It returns null once the queue is empty.
		return shadowOf(screen).getNextStartedActivity();
	}

	static String startedClass(Activity screen) {
		// Throws NullPointerException when nothing was started or when the intent has no
		// component.
		return started(screen).getComponent().getClassName();
	}

	static String title(Dialog dialog) {
		return String.valueOf(shadowOf((AlertDialog) dialog).getTitle());
	}

	static int icon(Dialog dialog) {
		return shadowOf((AlertDialog) dialog).getIconId();
	}

	/** Presses a dialog button; the dialog delivers the click through the main looper. */
	static void press(Dialog dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		// Without idling, the click posted to the main looper would not have run before the
		// caller's next assertion.
		Steps.idle();
	}

	/** The right-hand text of a row of a search screen's field list (from, to, dates). */
	static String field(Activity search, int row) {
		ListView fields = (ListView) search.findViewById(android.R.id.list);
		// getChildAt counts only child views that have been laid out. A row outside them gives
		// null and then a NullPointerException.
		return ((TextView) fields.getChildAt(row).findViewById(R.id.textRight)).getText().toString();
	}

	/** Taps the from and to rows of a search screen, answers each city picker as it answers, and searches. */
	static void search(Activity search, String fromName, String fromCode, String toName, String toCode) {
		pick(search, 0, fromName, fromCode);
		pick(search, 1, toName, toCode);
		Steps.click(search, R.id.btn_search);
	}

	private static void pick(Activity search, int row, String name, String code) {
		ListView fields = (ListView) search.findViewById(android.R.id.list);
		// The row index is passed as both position and id.
		fields.performItemClick(fields.getChildAt(row), row, row);
		Intent picker = shadowOf(search).getNextStartedActivityForResult().intent;
		// The screen receives RESULT_OK with cityName and cityCode extras, as if the started
		// picker had returned them.
		shadowOf(search).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("cityName", name).putExtra("cityCode", code));
		Steps.idle();
	}
}
