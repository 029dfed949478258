package com.telnorel.android.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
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
		Flow.device();
	}

	@Test
	public void quickOrderFromThePassengerFormToTheOrdersView() {
		FlightGlobalListGoController go = (FlightGlobalListGoController) AppHost
				.start(Flow.search(FlightGlobalListGoController.class, 1, Flow.day(10), Flow.day(13)));
		Flow.waitFor(() -> !go.progressDialog8.isShowing());
		Flow.clickItem(go, R.id.ticket_list, 0);
		FlightGlobalViewController view = (FlightGlobalViewController) Flow.next(go);
		List<String> detail = FixedFareTest.texts(view);
		assertTrue(detail.contains("去程　") && !detail.contains("返程　"));
		Flow.click(view, R.id.btn_order);
		Flow.waitFor(() -> shadowOf(view).peekNextStartedActivity() != null);
		FlightGlobalOrderController form = (FlightGlobalOrderController) Flow.next(view);

		Flow.click(form, R.id.btn_quick);
		GlobalNextController quick = (GlobalNextController) Flow.next(form);
		String fare = view.goFlight.getAdultPrice(), total = "¥" + (Float.parseFloat(fare) + Float.parseFloat(form.adultPriceTax));
		assertEquals(List.of("香港", "单程", "东京", "成人票价：", "¥" + fare, "税费：", "¥" + form.adultPriceTax, "总价：", total),
				FixedFareTest.texts(quick).subList(0, 9));
		Flow.click(quick, R.id.btn_more);
		FlightGlobalOrderController more = (FlightGlobalOrderController) Flow.next(quick);
		assertEquals(form.orderId, more.orderId);
		assertTrue(FixedFareTest.texts(more).contains("快速预订"));

		quick.phoneInput.setText("13700000000");
		Flow.click(quick, R.id.btn_submit);
		Flow.waitFor(() -> shadowOf(quick).peekNextStartedActivity() != null);
		Activity order = Flow.next(quick);
		assertTrue(order instanceof FlightGlobalViewController);
		assertTrue(FixedFareTest.texts(order).containsAll(List.of(form.orderId, "已下单,未支付", "含税总价：" + total)));
		assertEquals("0A", new DingdanDao(order).getDingdanByOrderId(form.orderId).getStatus());
	}
}
