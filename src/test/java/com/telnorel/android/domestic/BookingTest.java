/*
 * Drives domestic flight booking end to end: from a flight detail's booking button to the
 * passenger form, through its checks and saved-passenger list, to the submit dialogs and the order
 * detail screen they lead to. Every test starts from an empty passenger table and a blanked config
 * updateTime, set in the @Before. Every test ends with ordering reopened on the stub server, set
 * in the @After, so the test that closes ordering cannot leak into the next. The helpers book,
 * form and type hold the shared steps. assertDials checks that a button started a dial to the
 * hotline.
 */
package com.telnorel.android.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.dao.PassengerDao;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.Passenger;
import com.telnorel.android.view.DomesticController;
import com.telnorel.android.view.FlightDomesticOrderController;
import com.telnorel.android.view.FlightDomesticViewController;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.TicketData;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	@Rule
	public TestRule chinaTime = Flow.chinaTime();

	@Before
	public void clearPassengersAndPhone() {
		// Empties the passenger table so that saved-passenger rows and the "idtype='1'" queries
		// see only what the running test inserts or saves.
		new PassengerDao(Steps.ready()).executeScript("DELETE FROM passenger");
		// Blanks updateTime in config before each test, so every test starts from the same config
		// state whatever an earlier test stored.
		new ConfigDao(Steps.ready()).executeScript("UPDATE config SET updateTime=''");
	}

	@After
	public void reopenOrdering() {
		// closedOrderingShowsTheCantBookDialog turns ordering off on the stub server. Turning it
		// back on after every test, including a failing one, keeps the other tests able to book.
		TicketData.setOrderingOpen(true);
	}

	/** The detail's booking button, up to the passenger form it opens. */
	static Activity book(FlightDomesticViewController detail) {
		// Clicks the detail's booking button. It then waits for the loading dialog to close, which
		// marks the booking request as finished, and returns the next activity the detail started.
		// The tests expect that activity to be the passenger form, carrying an "orderId" extra.
		Steps.click(detail, R.id.btn_order);
		Steps.await(() -> !detail.loadingDialog.isShowing());
		return Steps.next(detail);
	}

	/** The passenger form as FlightDomesticBookRunnable opens it, for an order id. */
	static FlightDomesticOrderController form(String orderId) {
		// Takes the extras of Flow.detail(1), retargets the intent at the order form and adds
		// orderId. An empty id opens a bare form. The id "20000101" is the one
		// failedSubmitOffersTheHotline submits to reach the failure dialog.
		return (FlightDomesticOrderController) AppHost.start(Flow.detail(1).setClass(Steps.ready(), FlightDomesticOrderController.class)
				.putExtra("orderId", orderId));
	}

	/** Types a passenger, the birthday through its picker. */
	static void type(Activity form, String name, String id, int year, int month, int day, String phone) {
		((EditText) form.findViewById(R.id.passenger_name)).setText(name);
		((EditText) form.findViewById(R.id.passenger_id)).setText(id);
		// The birthday is set only through the picker dialog that this button opens.
		Steps.click(form, R.id.btn_passenger_birthday_pick);
		DatePickerDialog picker = (DatePickerDialog) Steps.dialog();
		// The helper takes a one-based month, but updateDate takes a zero-based one, hence month -
		// 1. For example, type(..., 1985, 3, 12, ...) passes 2 and the birthday field reads
		// "1985-03-12".
		picker.updateDate(year, month - 1, day);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the positive button run, so the birthday field is filled before
		// the phone is typed.
		Steps.await(() -> true);
		((EditText) form.findViewById(R.id.passenger_phone)).setText(phone);
	}

	static void assertDials(Activity screen) {
		// Takes the next started intent off the shadow, which consumes it. A second assertDials on
		// the same screen therefore needs a second start.
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void bookingTakesPassengersAndOpensTheOrderDetail() {
		FlightDomesticViewController detail = (FlightDomesticViewController) AppHost.start(Flow.detail(1));
		Activity form = book(detail);
		String orderId = form.getIntent().getStringExtra("orderId");
		assertTrue(form instanceof FlightDomesticOrderController);
		// Booking alone already stores an order under the form's id, with status "0A", before any
		// passenger is typed.
		assertEquals("0A", new DingdanDao(form).getDingdanByOrderId(orderId).getStatus());

		type(form, "张伟", "110101198503120017", 1985, 3, 12, "13800138000");
		assertEquals("1985-03-12", Flow.text(form, R.id.passenger_birthday));
		Steps.click(form, R.id.btn_submit);
		// Submit first shows a ProgressDialog. Waiting until the current dialog is no longer a
		// ProgressDialog and is showing selects the result alert that follows it.
		Steps.await(() -> !(Steps.dialog() instanceof ProgressDialog) && Steps.dialog().isShowing());
		AlertDialog result = (AlertDialog) Steps.dialog();
		assertEquals("订单已提交，客服人员将尽快与您联系确认。订单号：" + orderId, shadowOf(result).getMessage().toString());
		Dingdan order = new DingdanDao(form).getDingdanByOrderId(orderId);
		// The stored order gets a six-character PNR, and its data holds the typed name inside a
		// passengerName element.
		assertEquals(6, order.getPnr().length());
		assertTrue(order.getData().contains("<passengerName>张伟</passengerName>"));
		// A submit also saves the typed passenger, with idtype '1', without the save button being
		// pressed.
		assertEquals("张伟", ((Passenger) new PassengerDao(form).getPassengers("idtype='1'").get(0)).getName());

		// Confirming the result alert finishes the form and starts the order detail, which
		// Steps.next then returns.
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Steps.await(() -> true);
		assertTrue(form.isFinishing());
		Activity view = Steps.next(form);
		assertEquals(orderId, Flow.text(view, R.id.dingdan_no));
		assertEquals("已下单,未支付", Flow.text(view, R.id.flight_status));
		assertEquals("立即支付", Flow.text(view, R.id.btn_order));
		// For this status the order button starts a dial to the hotline rather than opening a
		// payment screen.
		Steps.click(view, R.id.btn_order);
		assertDials(view);
		// no phone was stored: the order is the passenger's, and a sync as that phone keeps it
		assertTrue(Steps.syncedOrders(view, "13800138000").contains(orderId));
	}

	@Test
	public void passengerFormAddsModifiesAndDeletesSavedPassengers() {
		FlightDomesticOrderController form = form("");
		// With the passenger table cleared in @Before, the form opens showing its empty view.
		assertEquals(View.VISIBLE, form.findViewById(R.id.no_data).getVisibility());
		type(form, "李娜", "31010119900708002X", 1990, 7, 8, "13912345678");
		// Saving adds a row and clears the name field but keeps the phone, as the assertions after
		// it show.
		Steps.click(form, R.id.btn_save);
		assertEquals("乘机人信息已保存", Steps.toast());
		ListView saved = Flow.rows(form, android.R.id.list);
		assertTrue(AppHost.texts(saved.getChildAt(0)).containsAll(List.of("李娜", "身份证\u300031010119900708002X")));
		assertEquals("", Flow.text(form, R.id.passenger_name));
		assertEquals("13912345678", Flow.text(form, R.id.passenger_phone));

		// Modify loads the row back into the fields. Saving again then updates that passenger
		// rather than adding one, so the count stays 1.
		Steps.click((Activity) form, saved.getChildAt(0).findViewById(R.id.btn_modify));
		assertEquals("李娜", Flow.text(form, R.id.passenger_name));
		((EditText) form.findViewById(R.id.passenger_phone)).setText("18600001111");
		Steps.click(form, R.id.btn_save);
		List<Passenger> passengers = new PassengerDao(form).getPassengers("idtype='1'");
		assertEquals(1, passengers.size());
		assertEquals("18600001111", passengers.get(0).getPhone());

		saved = Flow.rows(form, android.R.id.list);
		// The row saved last comes back ticked. Delete removes the ticked rows, and the list falls
		// back to its empty view.
		assertTrue(((CheckBox) saved.getChildAt(0).findViewById(R.id.checkBox1)).isChecked());
		Steps.click(form, R.id.btn_delete);
		assertTrue(new PassengerDao(form).getPassengers("idtype='1'").isEmpty());
		assertEquals(View.VISIBLE, form.findViewById(R.id.no_data).getVisibility());
	}

	@Test
	public void passengerChecksRefuseWithTheirMessages() {
		FlightDomesticOrderController form = form("");
		// The checks stop at the first failing field and run in this order: a chosen passenger (on
		// submit), then name, id number, birthday and phone. The test fills in one field at a time
		// to reach each message.
		Steps.click(form, R.id.btn_submit);
		assertEquals("请选择乘机人", Steps.toast());
		Steps.click(form, R.id.btn_save);
		assertEquals("请输入乘机人姓名", Steps.toast());
		((EditText) form.findViewById(R.id.passenger_name)).setText("王芳");
		Steps.click(form, R.id.btn_save);
		assertEquals("请输入证件号码", Steps.toast());
		((EditText) form.findViewById(R.id.passenger_id)).setText("110101198503120011");
		Steps.click(form, R.id.btn_save);
		assertEquals("身份证号码不正确", Steps.toast());
		Steps.click(form, R.id.btn_submit);
		assertEquals("身份证号码不正确", Steps.toast());
		((EditText) form.findViewById(R.id.passenger_id)).setText("110101198503120017");
		Steps.click(form, R.id.btn_save);
		assertEquals("请输入乘机人出生日期", Steps.toast());
		((EditText) form.findViewById(R.id.passenger_birthday)).setText("1985-03-12");
		Steps.click(form, R.id.btn_save);
		assertEquals("请输入手机号码", Steps.toast());
		((EditText) form.findViewById(R.id.passenger_phone)).setText("1380");
		Steps.click(form, R.id.btn_save);
		assertEquals("手机号码格式不正确", Steps.toast());
		// None of the refusals saved a passenger.
		assertTrue(new PassengerDao(form).getPassengers("idtype='1'").isEmpty());
	}

	@Test
	public void submitCountsTickedRowsWithTheTypedPassenger() {
		PassengerDao dao = new PassengerDao(Steps.ready());
		// Nine saved passengers with ids ending in 1 to 9, all idtype 1 and created today. Their
		// rows come up ticked (the loop below unticks them), so together with the typed passenger
		// the submit counts ten and is refused.
		for (int i = 1; i <= 9; i++) {
			Passenger saved = new Passenger();
			saved.setName("王芳" + i);
			saved.setPid("11010119850312001" + i);
			saved.setBirthday("1985-03-12");
			saved.setPhone("13800138000");
			saved.setIdtype("1");
			saved.setCreateTime(Steps.day(0));
			dao.insert("passenger", saved);
		}
		FlightDomesticOrderController form = form("");
		ListView rows = Flow.rows(form, android.R.id.list);
		type(form, "张伟", "110101198503120017", 1985, 3, 12, "13800138000");
		Steps.click(form, R.id.btn_submit);
		assertEquals("每个订单的乘机人须少于10位", Steps.toast());
		// a saved passenger opened with its modify button is no typed passenger: with no row ticked there is none
		for (int i = 0; i < 9; i++) {
			((CheckBox) rows.getChildAt(i).findViewById(R.id.checkBox1)).setChecked(false);
		}
		// With every row unticked, modify moves a saved passenger into the fields, yet submit
		// still finds no passenger chosen.
		Steps.click((Activity) form, rows.getChildAt(0).findViewById(R.id.btn_modify));
		Steps.click(form, R.id.btn_submit);
		assertEquals("请选择乘机人", Steps.toast());
	}

	@Test
	public void closedOrderingShowsTheCantBookDialog() {
		// Closes ordering on the stub server; the @After reopens it.
		TicketData.setOrderingOpen(false);
		FlightDomesticViewController detail = (FlightDomesticViewController) AppHost.start(Flow.detail(1));
		// The orders are counted before the click so the final check can show that no order row
		// was added.
		int orders = new DingdanDao(detail).getDingdans("").size();
		Steps.click(detail, R.id.btn_order);
		// Waits both for the loading dialog to close and for an AlertDialog to be current, so the
		// message is read from the refusal dialog.
		Steps.await(() -> !detail.loadingDialog.isShowing() && Steps.dialog() instanceof AlertDialog);
		assertEquals("该机票暂时不能预订，请选择其他机票或拨打客服电话", shadowOf((AlertDialog) Steps.dialog()).getMessage().toString());
		// No activity was started, so the passenger form never opened.
		assertNull(shadowOf(detail).getNextStartedActivity());
		// nothing was ordered behind the dialog
		assertEquals(orders, new DingdanDao(detail).getDingdans("").size());
	}

	@Test
	public void failedSubmitOffersTheHotline() {
		// With this order id the submit ends in the failure alert instead of the confirmation.
		FlightDomesticOrderController form = form("20000101");
		type(form, "张伟", "110101198503120017", 1985, 3, 12, "13800138000");
		Steps.click(form, R.id.btn_submit);
		Steps.await(() -> !(Steps.dialog() instanceof ProgressDialog) && Steps.dialog().isShowing());
		AlertDialog failed = (AlertDialog) Steps.dialog();
		assertEquals("订单未能生成，请拨打客服电话预订", shadowOf(failed).getMessage().toString());
		// Records totalPrice after the first, failed submit; the second submit must leave it
		// unchanged.
		String price = form.totalPrice;
		failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Steps.await(() -> true);
		assertDials(form);
		// submitted again, the passenger is priced once, not on top of the first try
		Steps.click(form, R.id.btn_submit);
		// Waits for a dialog other than the first failed one, past its ProgressDialog. This way
		// totalPrice is compared only after the second submit has finished.
		Steps.await(() -> Steps.dialog() != failed && !(Steps.dialog() instanceof ProgressDialog) && Steps.dialog().isShowing());
		assertEquals(price, form.totalPrice);
	}

	@Test
	public void orderDetailButtonFollowsTheOrderStatus() {
		FlightDomesticViewController detail = (FlightDomesticViewController) AppHost.start(Flow.detail(1));
		String orderId = book(detail).getIntent().getStringExtra("orderId");
		DingdanDao orders = new DingdanDao(detail);
		Dingdan order = orders.getDingdanByOrderId(orderId);
		// Each pair is a status and the text the order detail's button should show for it. An
		// empty text means the button is GONE.
		String[][] cases = { { "0A", "立即支付" }, { "00", "" }, { "09", "联系客服" }, { "05", "重新预订" } };
		for (String[] c : cases) {
			order.setStatus(c[0]);
			orders.update("dingdan", order);
			// A fresh order detail is opened for each status, so it reads the row just updated.
			Activity view = AppHost.start(new Intent(detail, FlightDomesticViewController.class).putExtra("orderId", orderId));
			View button = view.findViewById(R.id.btn_order);
			// The status is passed as the assertion message so a failure names the case.
			assertEquals(c[0], c[1].isEmpty(), button.getVisibility() == View.GONE);
			if (!c[1].isEmpty()) {
				assertEquals(c[1], Flow.text(view, R.id.btn_order));
				Steps.click(view, R.id.btn_order);
			}
			// "0A" and "09" dial the hotline. "05" starts a new domestic search from the order's
			// departure code "PEK". "00" has no button to click.
			if (c[0].equals("0A") || c[0].equals("09")) {
				assertDials(view);
			}
			if (c[0].equals("05")) {
				Intent rebook = shadowOf(view).getNextStartedActivity();
				assertEquals(DomesticController.class.getName(), rebook.getComponent().getClassName());
				assertEquals("PEK", rebook.getStringExtra("fromCode"));
			}
		}
	}
}
