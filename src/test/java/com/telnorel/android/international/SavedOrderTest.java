/*
 * Stores five international orders directly in the database and opens each from the real orders
 * list. The orders differ in status, date and flag. Each test locates its order's row through the
 * list adapter, clicks it and takes the view it starts. The tests then check the status text,
 * flight and price, and what btn_order does for that status.
 */
package com.telnorel.android.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.view.DingdanController;
import com.telnorel.android.view.FlightGlobalViewController;
import com.telnorel.android.view.GlobalController;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A saved international order opened from the orders list. The pay (0A) and contact (09) buttons are
 * set INVISIBLE by the view on purpose; the tests check their texts and listeners as the code sets them.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedOrderTest {

	/**
	 * The orders list started in setUp. Every test opens its order from this same screen.
	 */
	private DingdanController list;

	@Before
	public void setUp() throws Exception {
		Steps.ready();
		// The table is emptied before storing, so the list holds exactly these five orders.
		DingdanDao dao = new DingdanDao(RuntimeEnvironment.getApplication());
		dao.executeScript("DELETE FROM dingdan");
		// T9001, T9002 and T9003 share a future day and differ only in status. T9004 has status 0A
		// but a day three days back. T9005 has a null flag.
		store(dao, "T9001", "0A", Steps.day(20), "0");
		store(dao, "T9002", "09", Steps.day(20), "0");
		store(dao, "T9003", "05", Steps.day(20), "0");
		store(dao, "T9004", "0A", Steps.day(-3), "0");
		store(dao, "T9005", "0A", Steps.day(20), null);
		// The list is started after the inserts, so it loads all five orders.
		list = (DingdanController) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DingdanController.class));
	}

	/**
	 * An order as the phone booking stores it (flag 0; null in a row kept from before the flag column): one way
	 * Hong Kong to Tokyo on CX500.
	 */
	private static void store(DingdanDao dao, String orderId, String status, String day, String flag) throws Exception {
		// The search says one way (tripType 1), from HKG to NRT, on the given day for both dates.
		Search search = new Search();
		search.setTicketType("2");
		search.setTripType("1");
		search.setFromCode("HKG");
		search.setFromName("香港");
		search.setToCode("NRT");
		search.setToName("东京");
		search.setFromDate(day);
		search.setToDate(day);
		// The flight leaves at 09:00 and arrives at 14:00 on the same day, with a fixed adult fare
		// and a refund description.
		FlightGlobal go = new FlightGlobal();
		go.setAirLineCode("CX");
		go.setFlightNumber("500");
		go.setFromAirportCode("HKG");
		go.setToAirportCode("NRT");
		go.setToDateTime(day + " 09:00:00");
		go.setAriDateTime(day + " 14:00:00");
		go.setAdultPrice("2400");
		go.setMinRemain("2");
		go.setMaxRemain("30");
		go.setDescription("退票：收取票面价30%退票费");
		Dingdan order = new Dingdan();
		order.setOrderId(orderId);
		order.setType("2");
		order.setStatus(status);
		order.setFlag(flag);
		order.setPrice("2630");
		// The search and the flight are stored as hex strings from BaseSerializer, which is the
		// form the views read back.
		order.setSearch(BaseSerializer.toHex(search));
		order.setGo(BaseSerializer.toHex(go));
		dao.insert("dingdan", order);
	}

	/** Taps the order's row in the orders list and opens the view it starts. */
	private FlightGlobalViewController open(String orderId) {
		ListView rows = (ListView) list.findViewById(R.id.dingdan_list);
		// Rows are matched by the adapter item's orderId rather than by position, so the list's
		// sort order does not matter.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (((Dingdan) rows.getAdapter().getItem(i)).getOrderId().equals(orderId)) {
				Flow.clickItem(list, R.id.dingdan_list, i);
				return (FlightGlobalViewController) Steps.next(list);
			}
		}
		throw new AssertionError(orderId + " not listed");
	}

	@Test
	public void cancelledOrderRebooksTheRouteOnTheSearchScreen() {
		FlightGlobalViewController view = open("T9003");
		// Status 05 shows as 已取消, with the flight, both airport names and the stored price.
		assertTrue(Steps.texts(view).containsAll(List.of("T9003", "已取消", "CX500", "香港国际机场", "成田国际机场", "含税总价：¥2630")));
		// On a cancelled order, btn_order leaves the order and opens the search screen with the
		// route filled in.
		Steps.click(view, R.id.btn_order);
		GlobalController search = (GlobalController) Steps.next(view);
		assertTrue(String.join("|", Steps.texts(search)).contains("出发城市|香港|到达城市|东京"));
	}

	@Test
	public void orderWithoutAFlagShowsItsFlightAndPrice() {
		assertTrue(Steps.texts(open("T9005")).containsAll(List.of("T9005", "CX500", "香港国际机场", "含税总价：¥2630")));
	}

	@Test
	public void payAndContactButtonsDialTheServiceLine() {
		// Each case is an orderId, its status text and its button label. T9004 is 0A like T9001,
		// but its past day makes it show as 已过期.
		String[][] cases = { { "T9001", "已下单,未支付", "立即支付" }, { "T9002", "已取消", "联系客服" }, { "T9004", "已过期", "立即支付" } };
		for (String[] c : cases) {
			FlightGlobalViewController view = open(c[0]);
			Button button = (Button) view.findViewById(R.id.btn_order);
			assertTrue(c[0], Steps.texts(view).contains(c[1]));
			assertEquals(c[2], button.getText().toString());
			// The button is INVISIBLE, but performClick still runs its listener, so the dial
			// intent can be checked.
			assertEquals(View.INVISIBLE, button.getVisibility());
			button.performClick();
			// getNextStartedActivity removes the intent it returns, so each loop pass sees only
			// the intent its own click started.
			Intent dial = shadowOf(view).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:" + view.getString(R.string.phone_call_nb), dial.getDataString());
		}
	}
}
