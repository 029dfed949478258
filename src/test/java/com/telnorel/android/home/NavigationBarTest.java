/*
 * Drives the shared navigation buttons on two screens and checks where each one lands. It covers
 * the about screen's back and history buttons and the home screen's about and exit buttons. Every
 * start is read from the screen shadow's started-activity queue, so each check uses up the start
 * it reads. The exit path needs its confirmation dialog answered before the device-home intent
 * shows up.
 */
package com.telnorel.android.home;

import static com.telnorel.android.Steps.click;
import static com.telnorel.android.home.Screens.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.view.AboutController;
import com.telnorel.android.view.HistoryController;
import com.telnorel.android.view.IndexController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationBarTest {

	@Test
	public void theBarOpensHomeHistoryAboutAndExitsToTheDeviceHome() {
		Activity about = Screens.open(AboutController.class);

		click(about, R.id.btn_back);
		assertEquals(IndexController.class.getName(), startedClass(about));

		click(about, R.id.btn_history);
		ShadowActivity.IntentForResult history = shadowOf(about).getNextStartedActivityForResult();
		// This pins the request code the history start uses. The intent is then started on its own
		// to prove that it opens the history screen.
		assertEquals(0x30, history.requestCode);
		assertTrue(AppHost.start(history.intent) instanceof HistoryController);

		Activity home = Screens.open(IndexController.class);
		click(home, R.id.btn_about);
		assertTrue(Steps.next(home) instanceof AboutController);

		click(home, R.id.btn_exit);
		// Exit waits for the positive answer, and only then is the device-home intent started.
		Screens.press(Steps.dialog(), DialogInterface.BUTTON_POSITIVE);
		Intent device = Screens.started(home);
		assertEquals(Intent.ACTION_MAIN, device.getAction());
		assertTrue(device.hasCategory(Intent.CATEGORY_HOME));
		// After that answer the confirmation dialog must no longer be showing.
		assertFalse(Steps.dialog().isShowing());
	}
}
