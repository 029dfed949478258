/*
 * Tests the About screen's version check against the stub server. TicketData.setVersion sets the
 * version the server announces, and opening About shows a new-version dialog when it differs from
 * the app's. Accepting downloads the package to external storage and then offers it for install.
 * restoreVersion resets the announced version after each test, because setVersion is a static call
 * and its effect would otherwise carry into later tests.
 */
package com.telnorel.android.home;

import static com.telnorel.android.Steps.await;
import static com.telnorel.android.Steps.dialog;
import static com.telnorel.android.Steps.message;
import static com.telnorel.android.home.Screens.press;
import static com.telnorel.android.home.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.view.AboutController;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.TicketData;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@After
	public void restoreVersion() {
		TicketData.setVersion(TicketData.APP_VERSION);
	}

	@Test
	public void aboutShowsTheNotesAndDownloadsANewerVersion() throws Exception {
		TicketData.setVersion("1.44");
		// On a device the database's first use made this folder before About can open; here the
		// database's folder is fixed per JVM and the SD card is new per test.
		File apk = new File(Environment.getExternalStorageDirectory(), "telnorel/install.apk");
		apk.getParentFile().mkdirs();
		AboutController about = (AboutController) Screens.open(AboutController.class);
		// The dialog appears only once the check has come back, so the test polls for it.
		await(() -> dialog() != null);

		String notes = ((TextView) about.findViewById(R.id.more)).getText().toString();
		assertTrue(notes.contains("v1.43\n1、地区数据更新；"));
		assertTrue(notes.contains("2、提供免费短信提醒航班动态；"));
		assertEquals("发现新版本", title(dialog()));
		assertTrue(message(dialog()).startsWith("最新版本：航班管家 1.44\n更新内容："));

		// Accepting shows the download progress dialog at once. When the download ends, the
		// progress reads 100, the dialog is hidden, and an update prompt offers the install.
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("正在下载", title(about.downloadProgressDialog));
		await(() -> "更新提示".equals(title(dialog())));
		assertEquals(100, about.downloadProgressDialog.getProgress());
		assertFalse(about.downloadProgressDialog.isShowing());
		assertTrue(apk.length() > 0);

		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		// Accepting the install prompt starts a VIEW intent on the file's URI and finishes About.
		Intent install = Screens.started(about);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertTrue(about.isFinishing());
	}

	@Test
	public void anyOtherServerVersionPromptsAndTheSameOneDoesNot() {
		// An older server version prompts too, since any difference counts.
		TicketData.setVersion("1.42");
		Screens.open(AboutController.class);
		await(() -> dialog() != null);
		AlertDialog older = dialog();
		assertEquals("发现新版本", title(older));
		assertTrue(message(older).startsWith("最新版本：航班管家 1.42"));
		press(older, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(older.isShowing());

		TicketData.setVersion(TicketData.APP_VERSION);
		Context app = Steps.ready();
		// Removing lastUpdateTime lets its reappearance show that the new check has run, so the
		// missing dialog is judged after the check and not before it.
		app.getSharedPreferences("telnorel", Context.MODE_PRIVATE).edit().remove("lastUpdateTime").commit();
		Screens.open(AboutController.class);
		// The check stamps lastUpdateTime as it runs, once the version file is in.
		await(() -> app.getSharedPreferences("telnorel", Context.MODE_PRIVATE).contains("lastUpdateTime"));
		// The latest dialog is still the dismissed older one, so a matching version showed nothing
		// new.
		assertSame(older, dialog());
	}

	@Test
	public void aPackageGoneBeforeTheDownloadIsReportedAndNotOfferedForInstall() {
		TicketData.setVersion("1.44");
		AboutController about = (AboutController) Screens.open(AboutController.class);
		await(() -> dialog() != null);
		// The server replaces the release before the download: 1.44's package is no longer there.
		TicketData.setVersion("1.45");

		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		// The download fails: the progress dialog closes and an error dialog takes the install
		// prompt's place. Dismissing it leaves About open.
		await(() -> !about.downloadProgressDialog.isShowing());
		assertEquals("提示", title(dialog()));
		assertEquals("下载失败，请稍后重试", message(dialog()));
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog().isShowing());
		assertFalse(about.isFinishing());
	}
}
