/*
 * Tests the quick-order path from a one-way flight detail. BookingTest.book fills the booking
 * form, the quick button opens DomesticNextController, and a valid submit sends the order and
 * opens the order view. Both tests blank the stored config's updateTime first. The first test then
 * finds the submitted phone there; the second deletes the config row to show the phone still
 * reaches the server.
 */
package com.telnorel.android.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.view.DomesticNextController;
import com.telnorel.android.view.FlightDomesticOrderController;
import com.telnorel.android.view.FlightDomesticViewController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickOrderTest {

	@Rule
	public TestRule chinaTime = Flow.chinaTime();

	@Test
	public void quickOrderSumsThePriceTakesAPhoneAndOpensTheOrder() {
		// Blanking updateTime lets the final assertion show that the submit stored the phone
		// there.
		new ConfigDao(Steps.ready()).executeScript("UPDATE config SET updateTime=''");
		FlightDomesticViewController detail = (FlightDomesticViewController) AppHost.start(Flow.detail(1));
		FlightDomestic go = detail.goFlight;
		Activity form = BookingTest.book(detail);
		String orderId = form.getIntent().getStringExtra("orderId");
		Steps.click(form, R.id.btn_quick);
		DomesticNextController quick = (DomesticNextController) Steps.next(form);
		// The expected total is the class price plus the fixed 120 on the second line. A price of
		// 800 must show ¥800.0, ¥120.0 and ¥920.0, since a float joined to a string prints one
		// decimal.
		float price = Float.parseFloat(go.getClassPrice());
		assertEquals("北京", Flow.text(quick, R.id.flight_from));
		assertEquals("¥" + price, Flow.text(quick, R.id.price_1_2));
		assertEquals("¥120.0", Flow.text(quick, R.id.price_2_2));
		assertEquals("¥" + (price + 120), Flow.text(quick, R.id.price_3_2));

		// The more button only starts the full order form; the quick screen stays for the submit
		// checks.
		Steps.click(quick, R.id.btn_more);
		assertEquals(FlightDomesticOrderController.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());

		// An empty phone and a too-short one are each refused with a toast before anything is
		// sent.
		Steps.click(quick, R.id.btn_submit);
		assertEquals("请输入手机号码", Steps.toast());
		((EditText) quick.findViewById(R.id.passenger_phone)).setText("1380");
		Steps.click(quick, R.id.btn_submit);
		assertEquals("手机号码格式不正确", Steps.toast());
		((EditText) quick.findViewById(R.id.passenger_phone)).setText("13800138000");
		Steps.click(quick, R.id.btn_submit);
		// Submitting finishes the quick screen once the order is placed, so the test waits for
		// that before taking the next screen.
		Steps.await(() -> quick.isFinishing());
		Activity view = Steps.next(quick);
		assertEquals(orderId, Flow.text(view, R.id.dingdan_no));
		assertEquals("13800138000", new ConfigDao(view).getConfig().getUpdateTime());
		assertEquals("已下单,未支付", Flow.text(view, R.id.flight_status));
		// The stored order price is the string of the same float sum.
		assertEquals(String.valueOf(price + 120), new DingdanDao(view).getDingdanByOrderId(orderId).getPrice());
		assertTrue(Flow.text(view, R.id.price).startsWith("¥" + (price + 120)));
	}

	@Test
	public void quickOrderWithoutAStoredConfigStillSendsThePhone() {
		ConfigDao config = new ConfigDao(Steps.ready());
		config.executeScript("UPDATE config SET updateTime=''");
		Activity form = BookingTest.book((FlightDomesticViewController) AppHost.start(Flow.detail(1)));
		String orderId = form.getIntent().getStringExtra("orderId");
		Steps.click(form, R.id.btn_quick);
		DomesticNextController quick = (DomesticNextController) Steps.next(form);
		// The row is deleted after the form opens, so only the submit runs without a config. The
		// finally block puts a row back so that later tests find one.
		config.executeScript("DELETE FROM config");
		try {
			((EditText) quick.findViewById(R.id.passenger_phone)).setText("13800138000");
			Steps.click(quick, R.id.btn_submit);
			Steps.await(() -> quick.isFinishing());
		} finally {
			config.executeScript("INSERT INTO config(id, version, updateTime) VALUES(1, '1.43', '')");
		}
		// the order reached the server with that phone: a sync as that phone brings it back
		Activity view = Steps.next(quick);
		// Local orders are wiped, so the order id can only come back through the sync as that
		// phone.
		new DingdanDao(view).executeScript("DELETE FROM dingdan");
		assertTrue(Steps.syncedOrders(view, "13800138000").contains(orderId));
	}
}
