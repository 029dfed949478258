/*
 * Checks the splash screen's response when the stub server announces version 1.44. It covers the
 * prompt text, a successful download that ends in an install intent, a failed download that runs
 * the check again, and a declined update that still reaches home with a migrated database. The
 * announced version is static state in TicketData. Each test therefore sets it before launching,
 * and the after step restores APP_VERSION so later tests in the same run are not affected. All
 * three tests go through promptAtStart, which idles the main looper past the splash delay before
 * reading the dialog.
 */
package com.telnorel.android.home;

import static com.telnorel.android.Steps.await;
import static com.telnorel.android.Steps.dialog;
import static com.telnorel.android.Steps.message;
import static com.telnorel.android.home.Screens.press;
import static com.telnorel.android.home.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.telnorel.android.AppHost;
import com.telnorel.android.StartTest;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.view.IndexController;
import com.telnorel.android.view.SplashController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.TicketData;

/** The splash's version check when the server announces another version than the installed 1.43. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAtStartTest {

	@Before
	public void announceNewerVersion() {
		TicketData.setVersion("1.44");
	}

	@After
	public void restoreVersion() {
		TicketData.setVersion(TicketData.APP_VERSION);
	}

	/** Launches the app and waits through the splash delay to the update prompt. */
	private static SplashController promptAtStart() {
		SplashController splash = (SplashController) AppHost.launch();
		// This advances the paused main looper's clock so that delayed splash work runs. The test
		// depends on three seconds covering the splash delay before the prompt is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		AlertDialog prompt = dialog();
		assertEquals("发现新版本", title(prompt));
		assertTrue(message(prompt).startsWith("最新版本：航班管家 1.44\n更新内容：\n航班管家 1.44\n1. 航班动态提醒更及时"));
		return splash;
	}

	@Test
	public void updateNowDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
		SplashController splash = promptAtStart();

		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("正在下载", title(splash.downloadProgressDialog));
		// Polls until the update confirmation replaces the progress dialog; the confirmation only
		// comes once the download has finished.
		await(() -> "更新提示".equals(title(dialog())));
		assertEquals(100, splash.downloadProgressDialog.getProgress());
		assertFalse(splash.downloadProgressDialog.isShowing());
		assertEquals("确定要更新到最新版本吗？", message(dialog()));
		File apk = new File(Environment.getExternalStorageDirectory(), "telnorel/install.apk");
		// Reads the saved package's manifest entry as UTF-8 text and looks for versionName 1.44.
		// This ties the file on disk to the announced release, not to just any package.
		try (ZipFile zip = new ZipFile(apk)) {
			String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(),
					StandardCharsets.UTF_8);
			assertTrue(manifest.contains("android:versionName=\"1.44\""));
		}

		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		Intent install = Screens.started(splash);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Handing the package to the installer also finishes the splash.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aFailedDownloadIsReportedAndTheCheckCanRunAgain() {
		SplashController splash = promptAtStart();
		// The server replaces the release before the download: 1.44's package is no longer there.
		TicketData.setVersion("1.45");

		// The download of the withdrawn 1.44 package fails, so the progress dialog closes with the
		// failure message.
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		await(() -> !splash.downloadProgressDialog.isShowing());
		assertEquals("下载失败，请稍后重试", message(dialog()));
		// Dismissing the failure runs the version check again, and it now announces 1.45, so the
		// splash is not left stuck after a failure.
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("发现新版本", title(dialog()));
		assertTrue(message(dialog()).startsWith("最新版本：航班管家 1.45"));
	}

	@Test
	public void cancelMigratesTheDatabaseAndGoesHome() {
		// As on a fresh install: the app copies its shipped database (1.01) again on first use.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Opening the database through ConfigDao gives its file path. Deleting that file makes the
		// next start copy the shipped database again, so the migration checked below starts from
		// the shipped schema.
		SQLiteDatabase shipped = new ConfigDao(RuntimeEnvironment.getApplication()).openDatabase();
		File file = new File(shipped.getPath());
		shipped.close();
		// The assertion makes sure the delete really took place; otherwise the migration check
		// would test nothing.
		assertTrue(file.delete());
		SplashController splash = promptAtStart();

		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		// No extra time is given to follow, so declining must lead toward home without the splash
		// delay.
		Activity home = AppHost.follow(splash, Duration.ZERO);

		assertTrue(home instanceof IndexController);
		StartTest.assertMigrated(home);
	}
}
