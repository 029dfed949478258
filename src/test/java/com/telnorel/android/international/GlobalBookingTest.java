/*
 * Books a round trip through the phone-booking screens, starting from the app launch. The path
 * runs from home's international button through the destination picker, the outbound and return
 * flight lists and the flight view to the order form, where a passenger is saved and submitted.
 * Along the way it checks that the return list refuses a calendar day before departure. It also
 * checks that the final view shows the stored order's id, status, passenger and price.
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
import com.telnorel.android.view.FlightGlobalListBackController;
import com.telnorel.android.view.FlightGlobalListGoController;
import com.telnorel.android.view.FlightGlobalOrderController;
import com.telnorel.android.view.FlightGlobalViewController;
import com.telnorel.android.view.GlobalController;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone-booking flow: search from the home screen's international entry to a booked order's view. */
@RunWith(RobolectricTestRunner.class)
public class GlobalBookingTest {

	@Before
	public void noPassengers() {
		Flow.clearPassengers();
	}

	@Test
	public void roundTripFromHomeToBookedOrder() {
		// follow is given four seconds so the launch reaches the home screen.
		Activity home = AppHost.follow(AppHost.launch(), Duration.ofSeconds(4));
		Steps.click(home, R.id.btn_international);
		Activity search = Steps.next(home);
		assertTrue(search instanceof GlobalController);
		assertTrue(Steps.texts(search).contains("香港"));
		// Row 1 of the field list is the arrival. Its picker is answered with its first city,
		// which the next check expects to be Tokyo.
		Flow.clickItem(search, android.R.id.list, 1);
		Flow.pick(search, picker -> Flow.clickItem(picker, R.id.list_view, 0));
		assertTrue(Steps.texts(search).contains("东京"));
		Steps.click(search, R.id.btn_search);

		FlightGlobalListGoController go = (FlightGlobalListGoController) Steps.next(search);
		Steps.await(() -> !go.progressDialog.isShowing());
		assertTrue(Steps.texts(go).containsAll(List.of("国泰航空", "香港国际机场", "成田国际机场")));
		Flow.clickItem(go, R.id.ticket_list, 0);

		FlightGlobalListBackController back = (FlightGlobalListBackController) Steps.next(go);
		Steps.await(() -> !back.progressDialog.isShowing());
		assertTrue(Steps.texts(back).containsAll(List.of("选择返程　" + back.returnDate + " 东京", "成田国际机场")));
		// a calendar day before the departure is refused and the return day kept
		String shown = back.returnDate;
		Steps.click(back, R.id.btn_date_choose);
		shadowOf(back).receiveResult(shadowOf(back).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("selectDate", LocalDate.parse(back.departDate).minusDays(1).toString()));
		assertEquals("返程日期不能早于出发日期", Steps.toast());
		assertEquals(shown, back.returnDate);
		Flow.clickItem(back, R.id.ticket_list, 0);

		FlightGlobalViewController view = (FlightGlobalViewController) Steps.next(back);
		List<String> detail = Steps.texts(view);
		assertTrue(detail.containsAll(List.of("去程　", "返程　", "香港国际机场", "成田国际机场")));
		// (?s) lets .* cross line breaks in the joined texts. The view must show the refund label
		// and an adult fare marked as tax excluded.
		assertTrue(String.join("|", detail).matches("(?s).*退票：.*成人：¥[0-9.]+（未含税）.*"));
		Steps.click(view, R.id.btn_order);
		// The wait is for the form's start itself. peekNextStartedActivity does not use up the
		// start, so Steps.next can still read it.
		Steps.await(() -> shadowOf(view).peekNextStartedActivity() != null);

		FlightGlobalOrderController form = (FlightGlobalOrderController) Steps.next(view);
		assertTrue(Steps.texts(form).contains("暂无乘机人，请在下方添加"));
		form.lastNameInput.setText("ZHANG");
		form.firstNameInput.setText("SAN");
		form.idInput.setText("G1234567");
		form.birthdayInput.setText("1980-01-02");
		form.validInput.setText("2030-01-01");
		form.phoneInput.setText("13800138000");
		Steps.click(form, R.id.btn_save);
		// Saving shows a toast, adds the passenger as a row and ticks it, so the submit below
		// books that passenger.
		assertEquals("乘机人信息已保存", Steps.toast());
		assertTrue(Steps.texts(form).containsAll(List.of("ZHANG SAN", "G1234567")));
		ListView passengers = (ListView) form.findViewById(android.R.id.list);
		assertTrue(((android.widget.CheckBox) passengers.getChildAt(0).findViewById(R.id.checkBox1)).isChecked());
		Steps.click(form, R.id.btn_submit);
		Steps.await(() -> !form.progressDialog.isShowing() && Steps.dialog() != null && Steps.dialog().isShowing());
		assertTrue(Steps.message(Steps.dialog()).startsWith("订单已提交"));
		((AlertDialog) Steps.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Steps.idle();
		Activity order = Steps.next(form);
		assertTrue(order instanceof FlightGlobalViewController);
		Dingdan saved = new DingdanDao(order).getDingdanByOrderId(form.orderId);
		assertTrue(saved.getPnr().length() == 6);
		// The shown total must equal the stored price in its default string form.
		assertTrue(Steps.texts(order).containsAll(List.of(form.orderId, "已下单,未支付", "1　ZHANG/SAN", "总价：¥" + saved.getPrice())));
	}
}
