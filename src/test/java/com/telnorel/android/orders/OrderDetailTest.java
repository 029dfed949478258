/*
 * Opens a stored international order and a stored domestic order from the orders list and compares
 * everything each detail screen shows. Orders.store writes both rows. Two item clicks on the list
 * start the two detail activities, and screen cuts each screen's texts at the navigation bar so
 * only the order's own texts are compared.
 */
package com.telnorel.android.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.view.DingdanController;
import com.telnorel.android.view.FlightDomesticViewController;
import com.telnorel.android.view.FlightGlobalViewController;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

	@Before
	public void setUp() {
		Orders.prepare();
	}

	@Test
	public void tappingAnOrderShowsItsFlightsPassengersAndPrice() throws Exception {
		Orders.store("D0001", "1", "00", "北京", "上海", "2099-11-15", "CA1501", "CA1502", "2660");
		Orders.store("G0001", "2", "0A", "北京", "东京", "2099-12-27", "NH955", null, "2160");
		DingdanController list = Orders.open();
		ListView orders = (ListView) list.findViewById(R.id.dingdan_list);

		// Position 0 is G0001 and position 1 is D0001. Each click's activity is taken before the
		// next click, so the two starts are not confused.
		orders.performItemClick(null, 0, 0);
		Activity global = Steps.next(list);
		orders.performItemClick(null, 1, 1);
		Activity domestic = Steps.next(list);

		assertTrue(global instanceof FlightGlobalViewController);
		// The international screen shows NH955's airline name, the route and a fixed line for
		// having no refund rules. The passenger line comes from the stored description.
		assertEquals(Arrays.asList("订单号：", "G0001", "订单状态：", "已下单,未支付", "去程　", "2099-12-27", "全日空", "NH955", "北京",
				"东京", "停留时间", "退改签规则", "暂无该票价的退改签规定", "含税总价：¥2160", "乘机人：\n张伟"), screen(global));
		assertTrue(domestic instanceof FlightDomesticViewController);
		// D0001 was stored with a back flight, so its screen repeats the flight block for CA1502
		// on the reversed route before the total.
		assertEquals(Arrays.asList("订单号：", "D0001", "订单状态：", "已出票", "去程", "2099-11-15", "中国国际航空", "CA1501", "出发", "北京",
				"到达", "上海", "票价：", "机建/燃油：", "合计：", "舱位：", "里程：", "退改签：", "-", "返程", "2099-11-15", "中国国际航空",
				"CA1502", "出发", "上海", "到达", "北京", "票价：", "机建/燃油：", "合计：", "舱位：", "里程：", "退改签：", "-", "总价：", "¥2660",
				"乘机人：\n张伟"), screen(domestic));
	}

	/** A screen's texts above the navigation buttons. */
	private static List<String> screen(Activity activity) {
		List<String> texts = AppHost.texts(activity.getWindow().getDecorView());
		// If "首页" is absent, indexOf returns -1 and subList(0, -1) throws
		// IndexOutOfBoundsException, which fails the test.
		return texts.subList(0, texts.indexOf("首页"));
	}
}
