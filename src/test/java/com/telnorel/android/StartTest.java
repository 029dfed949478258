/*
 * Checks that a start from the launcher ends on IndexController with its four main buttons shown,
 * and that the database is migrated. assertMigrated is public and static so other tests can run
 * the same checks on any context.
 */
package com.telnorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.view.IndexController;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesHomeWithMigratedDatabase() {
		Activity screen = AppHost.follow(AppHost.launch(), Duration.ofSeconds(4));

		assertTrue(screen instanceof IndexController);
		// isShown holds only when the button and all its ancestors are visible and it is attached
		// to a window.
		for (int id : new int[] {R.id.btn_domestic, R.id.btn_international, R.id.btn_flight_status, R.id.btn_dingdan}) {
			assertTrue(((Button) screen.findViewById(id)).isShown());
		}
		assertMigrated(screen);
	}

	/** The database after the splash's migration: config at 1.43, the routes loaded, the 1.43 columns. */
	public static void assertMigrated(Context context) {
		ConfigDao dao = new ConfigDao(context);
		assertEquals("1.43", dao.getConfig().getVersion());
		SQLiteDatabase database = dao.openDatabase();
		Cursor lines = database.rawQuery("SELECT count(*) FROM line", null);
		lines.moveToFirst();
		assertTrue(lines.getInt(0) > 0);
		lines.close();
		// These queries are only prepared and closed. A missing column makes rawQuery throw, which
		// is how the column checks work.
		database.rawQuery("SELECT createTime, phone, sex, lastName, firstName FROM passenger", null).close();
		database.rawQuery("SELECT createTime, price, pnr, description, data, flag FROM dingdan", null).close();
		database.close();
	}
}
