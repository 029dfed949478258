/*
 * Covers the sync button's rules. These are: a stored member syncs without the login dialog, a
 * rejected password is forgotten, an empty phone or password is refused before any request, and a
 * member with no server orders keeps the local ones. Every test starts from one stored unpaid
 * order, L0A, to show whether a sync touched local orders.
 */
package com.telnorel.android.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.view.DingdanController;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {

	@Before
	public void setUp() throws Exception {
		Orders.prepare();
		// The order is unpaid with a future date, so a successful sync is the only thing that
		// would change it.
		Orders.store("L0A", "1", "0A", "广州", "成都", "2099-05-01", "CZ3401", null, "900");
	}

	@Test
	public void storedMemberSyncsAtOnceAndAWrongPasswordIsForgotten() throws Exception {
		// With TEL and SID already stored, the sync click goes straight to a progress dialog
		// instead of asking for a login.
		Orders.prefs().edit().putString("TEL", "13800138000").putString("SID", Orders.md5("654321")).commit();
		DingdanController list = Orders.open();

		list.findViewById(R.id.btn_sync).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		Steps.await(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("13800138000", Orders.prefs().getString("TEL", null));
		// After 密码错误, only SID is removed, and L0A is left alone. No synced list is started.
		assertFalse(Orders.prefs().contains("SID"));
		assertEquals("0A", Orders.status("L0A"));
		assertNull(shadowOf(list).getNextStartedActivity());
		// With TEL but no SID, the next click shows the login dialog with the phone filled in and
		// the password empty.
		list.findViewById(R.id.btn_sync).performClick();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("13800138000", ((EditText) login.findViewById(R.id.tel)).getText().toString());
		assertEquals("", ((EditText) login.findViewById(R.id.password)).getText().toString());
	}

	@Test
	public void aMissingPhoneOrPasswordShowsItsMessageAndDoesNotSync() {
		DingdanController list = Orders.open();

		// An empty field is refused with its own toast. Exactly two toasts were shown, nothing was
		// stored and no list was started.
		Steps.login(list, "13800138000", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		Steps.login(list, "", "123456");
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(Orders.prefs().contains("TEL") || Orders.prefs().contains("SID"));
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void aMemberWithoutOrdersKeepsTheLocalOnes() throws Exception {
		DingdanController list = Orders.open();

		// a password with non-ASCII characters is hashed whole
		Steps.login(list, "18600001111", "密码123");
		DingdanController synced = (DingdanController) Steps.next(list);

		// SID is the MD5 of the UTF-8 bytes of the whole password, non-ASCII characters included.
		assertEquals(Orders.md5("密码123"), Orders.prefs().getString("SID", null));
		// This member has no server orders, so the synced list holds only the local L0A,
		// unchanged.
		assertEquals(Arrays.asList(Arrays.asList("订单号：", "L0A", "已下单,未支付", "2099-05-01　广州", "→", "成都",
				"2024-01-02 10:20:00", "¥900")), Orders.rows((ListView) synced.findViewById(R.id.dingdan_list)));
	}
}
