/*
 * Books a one-way flight through the quick-order path. It goes from the outbound list, to the
 * flight detail, to the passenger form, to the quick summary, and finally submits a phone number
 * to open the saved order. Each screen is taken from the activity the previous one started, via
 * Steps.next. The second test removes the stored config row just before submitting, then confirms
 * through a sync that the order still reached the server under that phone.
 */
package com.telnorel.android.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.view.FlightGlobalListGoController;
import com.telnorel.android.view.FlightGlobalOrderController;
import com.telnorel.android.view.FlightGlobalViewController;
import com.telnorel.android.view.GlobalNextController;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quick order: a one-way flight from the outbound list straight to its detail, booked, then ordered by phone only. */
@RunWith(RobolectricTestRunner.class)
public class QuickOrderTest {

	@Before
	public void setUp() {
		Flow.clearPassengers();
		Steps.ready();
	}

	@Test
	public void quickOrderFromThePassengerFormToTheOrdersView() {
		FlightGlobalListGoController go = (FlightGlobalListGoController) AppHost
				.start(Flow.search(FlightGlobalListGoController.class, 1, Steps.day(10), Steps.day(13)));
		// The first list row is clicked only after loading ends, so row 0 is a real flight.
		Steps.await(() -> !go.progressDialog.isShowing());
		Flow.clickItem(go, R.id.ticket_list, 0);
		FlightGlobalViewController view = (FlightGlobalViewController) Steps.next(go);
		List<String> detail = Steps.texts(view);
		// The detail shows an outbound section and no return section, which confirms the search
		// was one way.
		assertTrue(detail.contains("去程　") && !detail.contains("返程　"));
		Steps.click(view, R.id.btn_order);
		// The order form is started after btn_order returns, so the test waits for the start
		// before taking the next activity.
		Steps.await(() -> shadowOf(view).peekNextStartedActivity() != null);
		FlightGlobalOrderController form = (FlightGlobalOrderController) Steps.next(view);

		Steps.click(form, R.id.btn_quick);
		GlobalNextController quick = (GlobalNextController) Steps.next(form);
		// The total is a float sum turned to text. A fare of "2400" and a tax of "230" give
		// "¥2630.0".
		String fare = view.goFlight.getAdultPrice(), total = "¥" + (Float.parseFloat(fare) + Float.parseFloat(form.adultPriceTax));
		// Only the first nine texts are compared: the route, the trip type, then the fare, tax and
		// total lines.
		assertEquals(List.of("香港", "单程", "东京", "成人票价：", "¥" + fare, "税费：", "¥" + form.adultPriceTax, "总价：", total),
				Steps.texts(quick).subList(0, 9));
		// The more button reopens the full form for the same orderId instead of creating a new
		// order.
		Steps.click(quick, R.id.btn_more);
		FlightGlobalOrderController more = (FlightGlobalOrderController) Steps.next(quick);
		assertEquals(form.orderId, more.orderId);
		assertTrue(Steps.texts(more).contains("快速预订"));

		// The phone is typed into the quick screen itself. Submitting it opens the order view,
		// which lists the orderId, the unpaid status text and the tax-included total computed
		// above.
		quick.phoneInput.setText("13700000000");
		Steps.click(quick, R.id.btn_submit);
		Steps.await(() -> shadowOf(quick).peekNextStartedActivity() != null);
		Activity order = Steps.next(quick);
		assertTrue(order instanceof FlightGlobalViewController);
		assertTrue(Steps.texts(order).containsAll(List.of(form.orderId, "已下单,未支付", "含税总价：" + total)));
		// The submitted order is stored locally with status 0A, the status this view shows as
		// 已下单,未支付.
		assertEquals("0A", new DingdanDao(order).getDingdanByOrderId(form.orderId).getStatus());
	}

	@Test
	public void quickOrderWithoutAStoredConfigStillSendsThePhone() {
		ConfigDao config = new ConfigDao(Steps.ready());
		// updateTime is changed before the search starts, so the whole booking runs with that
		// config.
		config.executeScript("UPDATE config SET updateTime=''");
		FlightGlobalListGoController go = (FlightGlobalListGoController) AppHost
				.start(Flow.search(FlightGlobalListGoController.class, 1, Steps.day(10), Steps.day(13)));
		Steps.await(() -> !go.progressDialog.isShowing());
		Flow.clickItem(go, R.id.ticket_list, 0);
		FlightGlobalViewController view = (FlightGlobalViewController) Steps.next(go);
		Steps.click(view, R.id.btn_order);
		FlightGlobalOrderController form = (FlightGlobalOrderController) Steps.next(view);
		Steps.click(form, R.id.btn_quick);
		GlobalNextController quick = (GlobalNextController) Steps.next(form);
		// The config table is emptied after the quick screen opens, so only the submit runs
		// without a stored config.
		config.executeScript("DELETE FROM config");
		try {
			quick.phoneInput.setText("13800138000");
			Steps.click(quick, R.id.btn_submit);
			Steps.await(() -> shadowOf(quick).peekNextStartedActivity() != null);
		} finally {
			// The config row is put back in finally, so later steps and tests find one even if the
			// submit or the wait fails.
			config.executeScript("INSERT INTO config(id, version, updateTime) VALUES(1, '1.43', '')");
		}
		// the order reached the server with that phone: a sync as that phone brings it back
		Activity order = Steps.next(quick);
		new DingdanDao(order).executeScript("DELETE FROM dingdan");
		assertTrue(Steps.syncedOrders(order, "13800138000").contains(form.orderId));
	}
}
