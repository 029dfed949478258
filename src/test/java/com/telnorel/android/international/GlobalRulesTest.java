/*
 * Checks the validations the international screens run before sending anything. Search needs a
 * destination that differs from the departure. The passenger form checks ID, validity date and
 * phone. Submit counts ticked rows plus a typed passenger against a limit of ten. Closed ordering
 * blocks both booking paths. Ordering state is static in TicketData, so the after step reopens it
 * for later tests. Each check reads the toast or dialog the screen raised, and where nothing may
 * start it asserts that the shadow's started queue is empty.
 */
package com.telnorel.android.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.PassengerDao;
import com.telnorel.android.db.pojo.Passenger;
import com.telnorel.android.view.FlightGlobalListGoController;
import com.telnorel.android.view.FlightGlobalOrderController;
import com.telnorel.android.view.FlightGlobalViewController;
import com.telnorel.android.view.FlightInternationalListGoController;
import com.telnorel.android.view.FlightInternationalOrderController;
import com.telnorel.android.view.FlightInternationalViewController;
import com.telnorel.android.view.GlobalController;
import com.telnorel.android.view.InternationalController;
import com.telnorel.android.view.TicketInternationalListController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.TicketData;

/** The checks the international search and passenger forms make before they send anything. */
@RunWith(RobolectricTestRunner.class)
public class GlobalRulesTest {

	@Before
	public void setUp() {
		Flow.clearPassengers();
		Steps.ready();
	}

	@After
	public void reopenOrdering() {
		TicketData.setOrderingOpen(true);
	}

	@Test
	public void searchNeedsADestinationOtherThanTheDeparture() {
		// A fresh GlobalController has a departure but no destination, so search shows a toast and
		// starts nothing.
		Activity search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), GlobalController.class));
		Steps.click(search, R.id.btn_search);
		assertEquals("请选择到达城市", Steps.toast());
		assertNull(org.robolectric.Shadows.shadowOf(search).getNextStartedActivity());

		// Reuses the rebook intent with the destination overwritten to Hong Kong, so both cities
		// are the same.
		Activity again = AppHost.start(FixedFareTest.rebook("2").putExtra("toCode", "HKG").putExtra("toName", "香港")
				.setClass(RuntimeEnvironment.getApplication(), InternationalController.class));
		Steps.click(again, R.id.btn_search);
		assertEquals("出发城市和到达城市不能相同", Steps.toast());
	}

	@Test
	public void passengerFormChecksLengthsAndEmptyList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightGlobalOrderController.class)
				.putExtra("tripType", 1).putExtra("fromCode", "HKG").putExtra("toCode", "NRT");
		FlightGlobalOrderController form = (FlightGlobalOrderController) AppHost.start(intent);
		// Submitting with no passenger at all is refused before any field is checked.
		Steps.click(form, R.id.btn_submit);
		assertEquals("请选择乘机人", Steps.toast());
		form.lastNameInput.setText("WANG");
		form.firstNameInput.setText("WU");
		// With ID 123456 and no dates, saving is answered with error_passenger_invalid_valid.
		form.idInput.setText("123456");
		Steps.click(form, R.id.btn_save);
		assertEquals(form.getString(R.string.error_passenger_invalid_valid), Steps.toast());
		form.idInput.setText("G1234567");
		form.birthdayInput.setText("1990-01-01");
		// A validity date in the past, 2001-01-01, gives error_passenger_valid.
		form.validInput.setText("2001-01-01");
		Steps.click(form, R.id.btn_save);
		assertEquals(form.getString(R.string.error_passenger_valid), Steps.toast());
		form.validInput.setText("2040-01-01");
		// Once the dates are valid, the seven-digit phone is what gets reported.
		form.phoneInput.setText("1234567");
		Steps.click(form, R.id.btn_save);
		assertEquals("手机号码格式不正确", Steps.toast());
	}

	/** The passenger form's saved passengers, laid out as on screen. */
	private static ListView passengers(Activity form) {
		ListView list = (ListView) form.findViewById(android.R.id.list);
		// Laying the list out at 480 by up to 4000 gives child views to all nine saved rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, 4000);
		return list;
	}

	/**
	 * Nine ticked rows and a typed passenger are ten. A saved passenger opened with its modify
	 * button is no typed passenger, so with no row ticked there is none.
	 */
	private static void countsTickedRowsWithTheTypedPassenger(Activity form) {
		ListView list = passengers(form);
		// The saved rows must already be ticked when the form opens, since nothing here ticks
		// them.
		Steps.click(form, R.id.btn_submit);
		assertEquals(form.getString(R.string.error_ten_passenger), Steps.toast());
		// Unticking every row leaves only the typed passenger.
		for (int i = 0; i < list.getChildCount(); i++) {
			((CheckBox) list.getChildAt(i).findViewById(R.id.checkBox1)).setChecked(false);
		}
		Steps.click(form, list.getChildAt(0).findViewById(R.id.btn_modify));
		Steps.click(form, R.id.btn_submit);
		assertEquals("请选择乘机人", Steps.toast());
	}

	@Test
	public void submitCountsTickedRowsWithTheTypedPassenger() {
		PassengerDao dao = new PassengerDao(RuntimeEnvironment.getApplication());
		// Inserts nine saved passengers, WU1 to WU9, each with id G123456 followed by its number.
		for (int i = 1; i <= 9; i++) {
			Passenger saved = new Passenger();
			saved.setLastName("WANG");
			saved.setFirstName("WU" + i);
			saved.setPid("G123456" + i);
			saved.setBirthday("1980-01-02");
			saved.setValid("2035-01-01");
			saved.setPhone("13800138000");
			saved.setSex("1");
			saved.setIdtype("2");
			saved.setCreateTime(Steps.day(0));
			dao.insert("passenger", saved);
		}
		FlightGlobalOrderController form = (FlightGlobalOrderController) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
				FlightGlobalOrderController.class).putExtra("tripType", 1).putExtra("fromCode", "HKG").putExtra("toCode", "NRT"));
		form.lastNameInput.setText("ZHANG");
		form.firstNameInput.setText("SAN");
		form.idInput.setText("G1234567");
		form.birthdayInput.setText("1980-01-02");
		form.validInput.setText("2035-01-01");
		form.phoneInput.setText("13800138000");
		countsTickedRowsWithTheTypedPassenger(form);

		// The fixed-fare form is started with no extras and must count passengers by the same
		// rule.
		FlightInternationalOrderController fixed = (FlightInternationalOrderController) AppHost.start(new Intent(
				RuntimeEnvironment.getApplication(), FlightInternationalOrderController.class));
		fixed.lastNameEdit.setText("ZHANG");
		fixed.firstNameEdit.setText("SAN");
		fixed.idEdit.setText("G1234567");
		fixed.birthdayEdit.setText("1980-01-02");
		fixed.validEdit.setText("2035-01-01");
		fixed.phoneEdit.setText("13800138000");
		countsTickedRowsWithTheTypedPassenger(fixed);
	}

	@Test
	public void closedOrderingRefusesToBook() {
		// Switches the stub server's ordering flag off before the fixed-fare path is walked.
		TicketData.setOrderingOpen(false);
		Activity search = AppHost.start(FixedFareTest.rebook("1"));
		Steps.click(search, R.id.btn_single);
		Steps.click(search, R.id.btn_search);
		TicketInternationalListController fares = (TicketInternationalListController) Steps.next(search);
		Steps.await(() -> !fares.progressDialog.isShowing());
		Flow.clickItem(fares, R.id.ticket_list, 0);
		FlightInternationalListGoController flights = (FlightInternationalListGoController) Steps.next(fares);
		Steps.await(() -> !flights.progressDialog.isShowing());
		Flow.clickItem(flights, R.id.ticket_list, 0);
		FlightInternationalViewController view = (FlightInternationalViewController) Steps.next(flights);
		Steps.click(view, R.id.btn_order);
		Steps.await(() -> !view.progressDialog.isShowing());
		// The view answers with info_cant_book and starts no order form.
		assertEquals(view.getString(R.string.info_cant_book), Steps.message(Steps.dialog()));
		assertNull(org.robolectric.Shadows.shadowOf(view).getNextStartedActivity());

		// the phone booking neither: with no contact phone stored it makes no order
		new ConfigDao(view).executeScript("UPDATE config SET updateTime=''");
		FlightGlobalListGoController go = (FlightGlobalListGoController) AppHost
				.start(Flow.search(FlightGlobalListGoController.class, 1, Steps.day(1), Steps.day(1)));
		Steps.await(() -> !go.progressDialog.isShowing());
		Flow.clickItem(go, R.id.ticket_list, 0);
		FlightGlobalViewController phone = (FlightGlobalViewController) Steps.next(go);
		Steps.click(phone, R.id.btn_order);
		Steps.await(() -> !phone.progressDialog.isShowing());
		assertEquals(phone.getString(R.string.info_cant_book), Steps.message(Steps.dialog()));
		// orderId stays the empty string, so no order was made.
		assertEquals("", phone.orderId);
	}
}
