package com.telnorel.android.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.TicketServer;

/** Steps the home-area tests share: open a screen, click, follow, read dialogs. */
final class Screens {

	private Screens() {
	}

	/** Opens a screen with the plain Intent the app's listeners build (SD card mounted, the stand-in up). */
	static Activity open(Class<? extends Activity> type) {
		TicketServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	/** The activity the screen started last. */
	static Intent started(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	static String startedClass(Activity screen) {
		return started(screen).getComponent().getClassName();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(Dialog dialog) {
		return String.valueOf(shadowOf((AlertDialog) dialog).getTitle());
	}

	static String message(Dialog dialog) {
		return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
	}

	static int icon(Dialog dialog) {
		return shadowOf((AlertDialog) dialog).getIconId();
	}

	/** Presses a dialog button; the dialog delivers the click through the main looper. */
	static void press(Dialog dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		idle();
	}

	/** Lets the main looper run until background work has posted the condition true (at most ~10 s). */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The right-hand text of a row of a search screen's field list (from, to, dates). */
	static String field(Activity search, int row) {
		ListView fields = (ListView) search.findViewById(android.R.id.list);
		return ((TextView) fields.getChildAt(row).findViewById(R.id.textRight)).getText().toString();
	}

	/** Taps the from and to rows of a search screen, answers each city picker as it answers, and searches. */
	static void search(Activity search, String fromName, String fromCode, String toName, String toCode) {
		pick(search, 0, fromName, fromCode);
		pick(search, 1, toName, toCode);
		click(search, R.id.btn_search);
	}

	private static void pick(Activity search, int row, String name, String code) {
		ListView fields = (ListView) search.findViewById(android.R.id.list);
		fields.performItemClick(fields.getChildAt(row), row, row);
		Intent picker = shadowOf(search).getNextStartedActivityForResult().intent;
		shadowOf(search).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("cityName", name).putExtra("cityCode", code));
		idle();
	}
}
