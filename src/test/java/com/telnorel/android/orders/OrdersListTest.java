/*
 * Checks that the orders list shows each stored order with its status after the screen has checked
 * that status with the server. The server's orders for a member are fetched first, so two of the
 * stored orders carry real server order numbers. A third, local-only order has no server
 * counterpart.
 */
package com.telnorel.android.orders;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.pojo.DingdanServer;
import com.telnorel.android.util.FlightSearchApi;
import com.telnorel.android.view.DingdanController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersListTest {

	@Before
	public void setUp() {
		Orders.prepare();
	}

	@Test
	public void listShowsStoredOrdersNewestFirstWithTheServersStatus() throws Exception {
		Map<String, String> ids = new HashMap<String, String>();
		// The orders are keyed by airline plus flight, for example "MF" + "8101" gives "MF8101",
		// so the server's order numbers can be looked up by flight code.
		for (DingdanServer order : FlightSearchApi.searchOrders("13912345678", Orders.md5("888888"), "ABC")) {
			ids.put(order.getAirline() + order.getAirFlight(), order.getOrderNo());
		}
		String xiamen = ids.get("MF8101"), hongKong = ids.get("MU501");
		Orders.store(xiamen, "1", "0A", "北京", "厦门", "2099-01-04", "MF8101", null, "1380");
		Orders.store(hongKong, "2", "01", "上海", "香港", "2020-11-05", "MU501", "MU502", "2860");
		Orders.store("L0001", "1", "0A", "广州", "成都", "2020-05-01", "CZ3401", null, "900");

		DingdanController screen = Orders.open();
		// Opening the list updates stored statuses from the server. The wait ends when xiamen's
		// stored status has moved from 0A to 04.
		Steps.await(() -> "04".equals(Orders.status(xiamen)));

		List<List<String>> rows = Orders.rows((ListView) screen.findViewById(R.id.dingdan_list));
		// xiamen shows 支付处理中 and hongKong shows 已出票. L0001's date is past, so it shows 已过期. The
		// round trip's row has a second date and route before the creation time.
		assertEquals(Arrays.asList(
				Arrays.asList("订单号：", "L0001", "已过期", "2020-05-01　广州", "→", "成都", "2024-01-02 10:20:00", "¥900"),
				Arrays.asList("订单号：", hongKong, "已出票", "2020-11-05　上海", "→", "香港", "2020-11-05　香港", "→", "上海",
						"2024-01-02 10:20:00", "¥2860"),
				Arrays.asList("订单号：", xiamen, "支付处理中", "2099-01-04　北京", "→", "厦门", "2024-01-02 10:20:00", "¥1380")),
				rows);
		// hongKong's stored status is now 00. L0001, which is not on the server, keeps 0A even
		// though it is listed as expired.
		assertEquals("00", Orders.status(hongKong));
		assertEquals("0A", Orders.status("L0001"));
	}
}
