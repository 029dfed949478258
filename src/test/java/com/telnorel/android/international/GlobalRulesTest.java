package com.telnorel.android.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.view.FlightGlobalOrderController;
import com.telnorel.android.view.FlightInternationalListGoController;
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
		Flow.device();
	}

	@After
	public void reopenOrdering() {
		TicketData.setOrderingOpen(true);
	}

	@Test
	public void searchNeedsADestinationOtherThanTheDeparture() {
		Activity search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), GlobalController.class));
		Flow.click(search, R.id.btn_search);
		assertEquals("请选择到达城市", Flow.toast());
		assertNull(org.robolectric.Shadows.shadowOf(search).getNextStartedActivity());

		Activity again = AppHost.start(FixedFareTest.rebook("2").putExtra("toCode", "HKG").putExtra("toName", "香港")
				.setClass(RuntimeEnvironment.getApplication(), InternationalController.class));
		Flow.click(again, R.id.btn_search);
		assertEquals("出发城市和到达城市不能相同", Flow.toast());
	}

	@Test
	public void passengerFormChecksLengthsAndEmptyList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightGlobalOrderController.class)
				.putExtra("tripType", 1).putExtra("fromCode", "HKG").putExtra("toCode", "NRT");
		FlightGlobalOrderController form = (FlightGlobalOrderController) AppHost.start(intent);
		Flow.click(form, R.id.btn_submit);
		assertEquals("请选择乘机人", Flow.toast());
		form.lastNameInput.setText("WANG");
		form.firstNameInput.setText("WU");
		form.idInput.setText("123456");
		Flow.click(form, R.id.btn_save);
		assertEquals(form.getString(R.string.error_passenger_invalid_valid), Flow.toast());
		form.idInput.setText("G1234567");
		form.birthdayInput.setText("1990-01-01");
		form.validInput.setText("2001-01-01");
		Flow.click(form, R.id.btn_save);
		assertEquals(form.getString(R.string.error_passenger_valid), Flow.toast());
		form.validInput.setText("2040-01-01");
		form.phoneInput.setText("1234567");
		Flow.click(form, R.id.btn_save);
		assertEquals("手机号码格式不正确", Flow.toast());
	}

	@Test
	public void closedOrderingRefusesToBook() {
		TicketData.setOrderingOpen(false);
		Activity search = AppHost.start(FixedFareTest.rebook("1"));
		Flow.click(search, R.id.btn_single);
		Flow.click(search, R.id.btn_search);
		TicketInternationalListController fares = (TicketInternationalListController) Flow.next(search);
		Flow.waitFor(() -> !fares.progressDialog19.isShowing());
		Flow.clickItem(fares, R.id.ticket_list, 0);
		FlightInternationalListGoController flights = (FlightInternationalListGoController) Flow.next(fares);
		Flow.waitFor(() -> !flights.progressDialog12.isShowing());
		Flow.clickItem(flights, R.id.ticket_list, 0);
		FlightInternationalViewController view = (FlightInternationalViewController) Flow.next(flights);
		Flow.click(view, R.id.btn_order);
		Flow.waitFor(() -> !view.progressDialog.isShowing());
		assertEquals(view.getString(R.string.info_cant_book), Flow.message());
		assertNull(org.robolectric.Shadows.shadowOf(view).getNextStartedActivity());
	}
}
