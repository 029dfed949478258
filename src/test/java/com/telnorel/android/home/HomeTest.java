/*
 * Tests the home screen. Each of the four entry buttons starts its screen and finishes home, and
 * the promotion header follows the ad end date kept in the telnorel preferences. The first test
 * goes through the launcher, allowing up to four seconds to reach home, before any entry is
 * clicked.
 */
package com.telnorel.android.home;

import static com.telnorel.android.Steps.click;
import static com.telnorel.android.home.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.view.AdController;
import com.telnorel.android.view.AdFaceController;
import com.telnorel.android.view.DingdanController;
import com.telnorel.android.view.DomesticController;
import com.telnorel.android.view.FlightStatusController;
import com.telnorel.android.view.GlobalController;
import com.telnorel.android.view.IndexController;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void theFourEntriesOpenTheirScreensAndCloseHome() {
		int[] buttons = {R.id.btn_domestic, R.id.btn_international, R.id.btn_flight_status, R.id.btn_dingdan};
		Class<?>[] screens = {DomesticController.class, GlobalController.class, FlightStatusController.class,
				DingdanController.class};
		// from the launcher, which migrates the database the orders screen reads
		assertTrue(AppHost.follow(AppHost.launch(), Duration.ofSeconds(4)) instanceof IndexController);
		// buttons and screens are parallel arrays, so entry i must start screens[i]. A fresh home
		// is opened each time because every click finishes it.
		for (int i = 0; i < buttons.length; i++) {
			Activity home = open(IndexController.class);
			click(home, buttons[i]);
			Intent next = Screens.started(home);
			assertTrue(home.isFinishing());
			assertEquals(screens[i], AppHost.start(next).getClass());
		}
	}

	@Test
	public void thePromotionFollowsTheAdEndDateAndTheAdScreensOpen() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("telnorel",
				Context.MODE_PRIVATE);
		// the end date SplashController.navigateNext writes has passed: no header
		prefs.edit().putString("ad_flag", "true").putString("ad_time", "2011-11-01").commit();
		assertEquals(View.GONE, open(IndexController.class).findViewById(R.id.promotion_header).getVisibility());

		// A far-future end date shows the header. Tapping its text opens AdController with the
		// activity text and a visible exit button.
		prefs.edit().putString("ad_time", "2099-12-31").commit();
		Activity home = open(IndexController.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.promotion_header).getVisibility());
		click(home, R.id.promotion_text);
		Activity ad = Steps.next(home);
		assertTrue(ad instanceof AdController);
		assertTrue(((TextView) ad.findViewById(R.id.content)).getText().toString().startsWith("活动介绍:\n"));
		assertTrue(ad.findViewById(R.id.btn_exit).isShown());

		// Blanking ad_read makes the face screen count as unseen, and opening it sets ad_read to
		// true.
		prefs.edit().putString("ad_read", "").commit();
		AdFaceController face = (AdFaceController) open(AdFaceController.class);
		// The screen's timer is cancelled so that nothing it schedules runs while the texts are
		// checked.
		face.timer.cancel();
		assertTrue(AppHost.texts(face.getWindow().getDecorView()).contains("手机首次购买机票，立即返现50元"));
		assertEquals("true", prefs.getString("ad_read", ""));
	}
}
