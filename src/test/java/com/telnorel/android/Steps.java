/*
 * Every acting helper runs the main looper itself afterwards, so a test sees the effects of a
 * click or a started screen without idling on its own. dialog and toast return the latest one
 * Robolectric recorded, so they must be read right after the action that shows them.
 */
package com.telnorel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.view.DingdanController;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.TicketServer;

/** Steps the tests of every package share: the device made ready, waits, following screens, clicks, dialogs, the member login. */
public final class Steps {

	private Steps() {
	}

	/**
	 * What the launcher would have left: the stand-in up, the SD card mounted and the database
	 * migrated (the file is shared by the JVM, so the splash runs once).
	 */
	public static Context ready() {
		TicketServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		boolean migrated;
		try {
			// A missing table or config row makes this throw. Both cases count as not migrated, so
			// the launcher runs to create and fill the database.
			migrated = "1.43".equals(new ConfigDao(context).getConfig().getVersion());
		} catch (RuntimeException e) {
			migrated = false;
		}
		if (!migrated) {
			// Only this branch goes through the splash. Once the version reads 1.43, later calls
			// just start the server and mark the card mounted.
			AppHost.follow(AppHost.launch(), Duration.ofSeconds(4));
		}
		return context;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for up to 10 s (background threads post back). */
	public static void await(BooleanSupplier condition) {
		// The deadline is wall-clock time, while idle only runs what is already queued. The 50 ms
		// sleep gives background threads real time to post.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			// Checked after each idle, so a condition that already holds returns without sleeping.
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next activity the screen started (waiting for a background thread to start it), started in turn. */
	public static Activity next(Activity screen) {
		// peek leaves the intent recorded, and waiting happens only when none is there yet.
		// getNextStartedActivity then consumes it.
		if (shadowOf(screen).peekNextStartedActivity() == null) {
			await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		}
		return AppHost.start(shadowOf(screen).getNextStartedActivity());
	}

	public static void click(AdapterView<?> list, int position) {
		shadowOf(list).performItemClick(position);
		idle();
	}

	public static void click(Activity screen, int id) {
		click(screen, screen.findViewById(id));
	}

	public static void click(Activity screen, View view) {
		view.performClick();
		idle();
	}

	/** The texts a screen shows, in layout order. */
	public static List<String> texts(Activity screen) {
		return AppHost.texts(screen.getWindow().getDecorView());
	}

	/** Clicks the orders list's sync button and logs in through the dialog it shows. */
	public static void login(Activity orders, String phone, String password) {
		orders.findViewById(R.id.btn_sync).performClick();
		// This reads whatever alert Robolectric saw last, so the sync click must show the dialog
		// before this line.
		AlertDialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.tel)).setText(phone);
		((EditText) dialog.findViewById(R.id.password)).setText(password);
		// Pressing the positive button runs its listener, and idle then runs what that listener
		// posted.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The texts of the orders list that a member sync as this phone (password 123456) brings. */
	public static List<String> syncedOrders(Context context, String phone) {
		Activity orders = AppHost.start(new Intent(context, DingdanController.class));
		login(orders, phone, "123456");
		// next waits for the screen the login starts, and that screen's texts are returned.
		return texts(next(orders));
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String message(Dialog dialog) {
		// String.valueOf gives "null" for a missing message rather than throwing.
		return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
	}

	/** A day from today as the app counts days (DateUtil: Asia/Shanghai), yyyy-MM-dd. */
	public static String day(int fromToday) {
		// plusDays handles month and year ends, and a negative argument gives past days.
		return LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(fromToday).toString();
	}

	/** The extras a search screen's SearchClickListener hands the flight list it opens. */
	public static Intent search(Class<? extends Activity> list, int ticketType, int tripType, String fromCode, String fromName,
			String toCode, String toName, String fromDate, String toDate) {
		// ready() runs first, so a test that builds its intent here also has the server up and the
		// database migrated. The types go as int extras and the dates as strings.
		return new Intent(ready(), list).putExtra("ticketType", ticketType).putExtra("tripType", tripType)
				.putExtra("fromCode", fromCode).putExtra("fromName", fromName).putExtra("toCode", toCode)
				.putExtra("toName", toName).putExtra("fromDate", fromDate).putExtra("toDate", toDate);
	}
}
