package com.telnorel.android.international;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.telnorel.android.AppHost;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.TicketServer;

/** Steps the international tests share: waiting, following screens and pickers, reading dialogs. */
final class Flow {

	private Flow() {
	}

	/**
	 * Brings up what the launcher would have: the stand-in, the SD card, and the database the splash
	 * migrates (the file is shared by the JVM, so the splash runs once).
	 */
	static void device() {
		TicketServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		if (System.getProperty("international.migrated") == null) {
			AppHost.follow(AppHost.launch(), java.time.Duration.ofSeconds(4));
			System.setProperty("international.migrated", "yes");
		}
	}

	/** Empties the passenger table (the forms list every saved international passenger). */
	static void clearPassengers() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new com.telnorel.android.db.dao.PassengerDao(org.robolectric.RuntimeEnvironment.getApplication())
				.executeScript("DELETE FROM passenger");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, up to 10 s. */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out");
	}

	/** Starts the activity that the screen started last. */
	static Activity next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		return AppHost.start(intent);
	}

	/** Opens the picker a screen started for a result, runs the pick and hands its result back. */
	static void pick(Activity screen, java.util.function.Consumer<Activity> choose) {
		Intent request = shadowOf(screen).getNextStartedActivity();
		assertNotNull("no picker started", request);
		Activity picker = AppHost.start(request);
		choose.accept(picker);
		idle();
		shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	static void clickItem(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, 4000);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		idle();
	}

	static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		assertNotNull("no view " + id, view);
		view.performClick();
		idle();
	}

	/** The latest dialog if it is showing, else null. */
	static Dialog dialog() {
		Dialog d = ShadowAlertDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	static String message() {
		Dialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf((AlertDialog) d).getMessage());
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The day n days after today as the app counts days (DateUtil: Asia/Shanghai), yyyy-MM-dd. */
	static String day(int n) {
		return java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).plusDays(n).toString();
	}

	/** The intent a search screen's onDataReady builds (SearchClickListener's params) for Hong Kong to Tokyo. */
	static Intent search(Class<? extends Activity> list, int tripType, String go, String back) {
		return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), list).putExtra("ticketType", 2)
				.putExtra("tripType", tripType).putExtra("fromCode", "HKG").putExtra("fromName", "香港")
				.putExtra("toCode", "NRT").putExtra("toName", "东京").putExtra("fromDate", go).putExtra("toDate", back);
	}

	/** Each row of a screen's ticket list, its texts joined by "|". */
	static java.util.List<String> rows(Activity screen) {
		ListView list = (ListView) screen.findViewById(com.telnorel.android.R.id.ticket_list);
		java.util.List<String> rows = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(String.join("|", AppHost.texts(list.getAdapter().getView(i, null, list))));
		}
		return rows;
	}
}
