/*
 * Logs in from the orders list and checks what a successful sync keeps. The member's phone and
 * password hash are stored, the unpaid local order is dropped, the issued one stays, and the
 * server's orders are added. Only the last five rows are compared.
 */
package com.telnorel.android.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.view.DingdanController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@Before
	public void setUp() {
		Orders.prepare();
	}

	@Test
	public void syncLogsInRemembersTheMemberAndReplacesTheUnissuedOrders() throws Exception {
		Orders.store("L00", "1", "00", "广州", "成都", "2020-05-01", "CZ3401", null, "900");
		Orders.store("L0A", "1", "0A", "广州", "成都", "2099-05-01", "CZ3401", null, "900");
		DingdanController list = Orders.open();

		Steps.login(list, "13800138000", "123456");
		DingdanController synced = (DingdanController) Steps.next(list);

		assertEquals("13800138000", Orders.prefs().getString("TEL", null));
		assertEquals(Orders.md5("123456"), Orders.prefs().getString("SID", null));
		// L0A (status 0A) is removed by the sync, while L00 (status 00) is still listed below.
		assertNull(Orders.status("L0A"));
		List<String> tail = new ArrayList<String>();
		List<List<String>> rows = Orders.rows((ListView) synced.findViewById(R.id.dingdan_list));
		for (List<String> row : rows.subList(rows.size() - 5, rows.size())) {
			tail.add(row.get(2) + " " + row.get(3).substring(11) + "-" + row.get(5) + " " + row.get(row.size() - 1));
		}
		assertEquals(Arrays.asList("已下单,未支付 北京-东京 ¥2160", "出票中 上海-广州 ¥1140", "已取消 北京-武汉 ¥830",
				"已出票 北京-上海 ¥2660", "已出票 广州-成都 ¥900"), tail);
	}
}
