/*
 * Tests the dialogs BaseController builds, opened on the home screen: the exit confirmation,
 * showConfirmDialog, the showDialog ids, progress dialogs, and the date and time pickers. Order
 * matters within the second test. showConfirmDialog stores the title and message that later
 * showDialog calls display. The title passed to showReturnDateDialog is the one the time picker
 * later shows.
 */
package com.telnorel.android.home;

import static com.telnorel.android.Steps.dialog;
import static com.telnorel.android.home.Screens.icon;
import static com.telnorel.android.Steps.message;
import static com.telnorel.android.home.Screens.press;
import static com.telnorel.android.home.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.view.BaseController;
import com.telnorel.android.view.IndexController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@Test
	public void exitConfirmationShowsItsStringsAndCancelStays() {
		BaseController home = (BaseController) Screens.open(IndexController.class);
		Steps.click(home, R.id.btn_exit);

		Dialog exit = dialog();
		assertEquals("确定要退出吗？", title(exit));
		assertEquals(R.drawable.dial_info_icon, icon(exit));
		assertEquals("确定", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Cancel only closes the dialog; home starts no other screen.
		press(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertNull(Screens.started(home));
	}

	@Test
	public void baseControllerDialogsShowTheirStringsAndIcons() {
		BaseController home = (BaseController) Screens.open(IndexController.class);
		List<Integer> pressed = new ArrayList<Integer>();
		// The listener records each button pressed, so the test can confirm the positive button
		// reaches it with BUTTON_POSITIVE.
		home.showConfirmDialog("删除乘机人", "确定要删除吗？", (d, which) -> pressed.add(which));
		assertEquals("删除乘机人", title(dialog()));
		assertEquals("确定要删除吗？", message(dialog()));
		assertEquals(R.drawable.dial_info_icon, icon(dialog()));
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), pressed);

		// the other ids read the title and message that the helpers stored
		int[][] alerts = {{4354, R.drawable.dial_info_icon}, {4352, R.drawable.dial_error_icon},
				{4368, R.drawable.dial_error_icon}};
		for (int[] alert : alerts) {
			home.showDialog(alert[0]);
			assertEquals(alert[0] == 4354 ? "删除乘机人" : "错误", title(dialog()));
			assertEquals("确定要删除吗？", message(dialog()));
			assertEquals(alert[1], icon(dialog()));
			press(dialog(), DialogInterface.BUTTON_POSITIVE);
			assertFalse(dialog().isShowing());
		}
		// These two ids give progress dialogs with the stored message: the first is a cancelable
		// spinner, the second a horizontal bar that cannot be cancelled.
		for (int id : new int[] {4370, 4353}) {
			home.showDialog(id);
			ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertEquals("确定要删除吗？", message(progress));
			assertEquals(R.drawable.dial_info_icon, icon(progress));
			assertEquals(id == 4370, shadowOf(progress).isCancelable());
			assertEquals(id == 4370 ? ProgressDialog.STYLE_SPINNER : ProgressDialog.STYLE_HORIZONTAL,
					shadowOf(progress).getProgressStyle());
			progress.dismiss();
		}
		// These ids reuse the stored title with the view icon.
		for (int id : new int[] {4356, 4361}) {
			home.showDialog(id);
			assertEquals("删除乘机人", title(dialog()));
			assertEquals(R.drawable.dial_view_icon, icon(dialog()));
			dialog().dismiss();
		}

		// The month argument reaches the DatePicker unchanged, in its zero-based form.
		home.showDateDialog("出发日期", 2026, 11, 24, null);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals("出发日期", title(date));
		assertEquals(24, date.getDatePicker().getDayOfMonth());
		assertEquals(11, date.getDatePicker().getMonth());
		home.showReturnDateDialog("返回日期", 2026, 11, 28, null);
		assertEquals("返回日期", title(ShadowDialog.getLatestDialog()));
		// Menu item 1026 is handled and opens a time picker with the title last passed to
		// showReturnDateDialog.
		assertTrue(home.onOptionsItemSelected(new RoboMenuItem(1026)));
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals("返回日期", title(time));
		assertEquals(R.drawable.dial_info_icon, icon(time));
	}
}
