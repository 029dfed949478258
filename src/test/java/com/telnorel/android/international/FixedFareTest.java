/*
 * Walks a one-way fixed-fare booking from start to finish. The rebook intent opens the search
 * screen prefilled with Hong Kong and Tokyo; the flow then passes through the fare list, flight
 * list, flight view and order form, where a typed passenger is submitted. After the confirmation
 * dialog the order opens in the flight view. The same order reached from the orders list must show
 * the same id, status and airline text. The other international tests also start from rebook.
 */
package com.telnorel.android.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.view.DingdanController;
import com.telnorel.android.view.FlightInternationalListGoController;
import com.telnorel.android.view.FlightInternationalOrderController;
import com.telnorel.android.view.FlightInternationalViewController;
import com.telnorel.android.view.InternationalController;
import com.telnorel.android.view.TicketInternationalListController;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fixed-fare flow, started as its rebook button (InternationalTicketClickListener) starts it. */
@RunWith(RobolectricTestRunner.class)
public class FixedFareTest {

	@Before
	public void noPassengers() {
		Flow.clearPassengers();
	}

	/** The intent InternationalTicketClickListener builds for a one-way Hong Kong to Tokyo order. */
	static Intent rebook(String tripType) {
		// Every extra is a string, tripType included, and the caller chooses it.
		return new Intent(RuntimeEnvironment.getApplication(), InternationalController.class).putExtra("ticketType", "2")
				.putExtra("fromCode", "HKG").putExtra("fromName", "香港").putExtra("toCode", "NRT").putExtra("toName", "东京")
				.putExtra("tripType", tripType);
	}

	@Test
	public void oneWayFareToBookedOrder() {
		Steps.ready();
		Activity search = AppHost.start(rebook("1"));
		assertTrue(Steps.texts(search).containsAll(List.of("香港", "东京")));
		Steps.click(search, R.id.btn_single);
		Steps.click(search, R.id.btn_search);
		TicketInternationalListController fares = (TicketInternationalListController) Steps.next(search);
		Steps.await(() -> !fares.progressDialog.isShowing());
		assertTrue(Steps.texts(fares).containsAll(List.of("国泰航空公司", "全日空航空公司", "香港国际机场", "成田国际机场")));
		Flow.clickItem(fares, R.id.ticket_list, 0);
		FlightInternationalListGoController flights = (FlightInternationalListGoController) Steps.next(fares);
		Steps.await(() -> !flights.progressDialog.isShowing());
		// The joined texts of the flight list must contain an airline name, a CX flight number and
		// a one-digit count of seats left.
		assertTrue(String.join("|", Steps.texts(flights)).matches(".*国泰航空公司\\|航班：CX\\d+\\|.*余票：\\d张.*"));
		Flow.clickItem(flights, R.id.ticket_list, 0);
		FlightInternationalViewController view = (FlightInternationalViewController) Steps.next(flights);
		assertTrue(Steps.texts(view).containsAll(List.of("去程　", "香港国际机场", "成田国际机场")));
		Steps.click(view, R.id.btn_order);
		Steps.await(() -> !view.progressDialog.isShowing());
		FlightInternationalOrderController form = (FlightInternationalOrderController) Steps.next(view);
		// The empty-list hint proves that no saved passenger was left to list.
		assertTrue(Steps.texts(form).contains("暂无乘机人，请在下方添加"));
		form.lastNameEdit.setText("LI");
		form.firstNameEdit.setText("SI");
		form.idEdit.setText("E7654321");
		form.birthdayEdit.setText("1975-05-06");
		form.validEdit.setText("2031-01-01");
		form.phoneEdit.setText("13900000000");
		Steps.click(form, R.id.btn_submit);
		// Waits until the submit progress has closed and an alert is showing. The null check
		// covers the time before any dialog exists.
		Steps.await(() -> !form.progressDialog.isShowing() && Steps.dialog() != null && Steps.dialog().isShowing());
		assertTrue(Steps.message(Steps.dialog()).startsWith("订单已提交"));
		((AlertDialog) Steps.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the positive-button click start the order view.
		Steps.idle();
		Activity order = Steps.next(form);
		assertTrue(order instanceof FlightInternationalViewController);
		assertTrue(Steps.texts(order).containsAll(List.of(form.orderId, "已下单,未支付", "国泰航空")));
		// The stored PNR must be exactly six characters long.
		assertEquals(6, new DingdanDao(order).getDingdanByOrderId(form.orderId).getPnr().length());
		// the orders list opens it in the same view
		Activity orders = AppHost.start(new Intent(order, DingdanController.class));
		ListView rows = (ListView) orders.findViewById(R.id.dingdan_list);
		// Scans the adapter for the new order's row. If the order is not listed, getItem
		// eventually runs past the end and throws instead of stopping.
		int row = 0;
		while (!((Dingdan) rows.getAdapter().getItem(row)).getOrderId().equals(form.orderId)) {
			row++;
		}
		// clickItem lays the list out first, so a row further down still has a child view to
		// click.
		Flow.clickItem(orders, R.id.dingdan_list, row);
		Activity listed = Steps.next(orders);
		assertTrue(listed instanceof FlightInternationalViewController);
		assertTrue(Steps.texts(listed).containsAll(List.of(form.orderId, "已下单,未支付", "国泰航空")));
	}
}
