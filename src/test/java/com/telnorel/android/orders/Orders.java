/*
 * Shared steps for the orders tests. They reset the database and preferences, store orders the way
 * a sync would, open the orders list, and read back rows and stored statuses. Tests call prepare
 * first, then store, then open, so the list loads the stored rows. md5 produces the password hash
 * the tests compare against the SID preference.
 */
package com.telnorel.android.orders;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.Steps;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.view.DingdanController;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The orders screens' test steps: no orders, stored orders, their rows and statuses. */
final class Orders {

	private Orders() {
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The device made ready (the database migrated), with no orders. */
	static void prepare() {
		// The app is made ready before the table is emptied. The preferences are cleared with
		// commit, which writes synchronously, so no stored member survives into the next test.
		Steps.ready();
		new DingdanDao(context()).executeScript("DELETE FROM dingdan");
		prefs().edit().clear().commit();
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE. This is the same file name the screens' tests read TEL and SID
		// from.
		return context().getSharedPreferences("telnorel", 0);
	}

	/** The orders list, started as the home screen's orders button starts it. */
	static DingdanController open() {
		return (DingdanController) AppHost.start(new Intent(context(), DingdanController.class));
	}

	/** The texts of each row the list shows. */
	static List<List<String>> rows(ListView list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView builds a fresh row view for each position, so rows
			// can be read without laying the list out.
			rows.add(AppHost.texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** An order's stored status; null when it isn't stored. */
	static String status(String orderId) {
		Dingdan order = new DingdanDao(context()).getDingdanByOrderId(orderId);
		// getDingdanByOrderId is treated as returning null for an unknown orderId. That is how a
		// sync's removal of an order is detected.
		return order == null ? null : order.getStatus();
	}

	/** Stores an order as a sync stores it (flag 1): type 1 domestic, 2 international; a back flight when back is given. */
	static void store(String orderId, String type, String status, String from, String to, String date, String go, String back,
			String price) throws Exception {
		Search search = new Search();
		search.setTicketType(type);
		// A missing back flight means a one-way trip (1) with an empty toDate; otherwise the trip
		// is a round trip (2) on the same date.
		search.setTripType(back == null ? "1" : "2");
		search.setFromName(from);
		search.setToName(to);
		search.setFromDate(date);
		search.setToDate(back == null ? "" : date);
		Dingdan order = new Dingdan();
		order.setOrderId(orderId);
		order.setType(type);
		order.setStatus(status);
		order.setSearch(BaseSerializer.toHex(search));
		// The flight codes are stored as serialized flights of the order's type, and the back
		// flight is stored as null when absent.
		order.setGo(flight(type, go));
		order.setBack(back == null ? null : flight(type, back));
		order.setPrice(price);
		// Every stored order gets the same creation time and the same passenger text. The list
		// rows therefore show "2024-01-02 10:20:00" and the details show 张伟.
		order.setCreateTime("2024-01-02 10:20:00");
		order.setDescription("张伟");
		order.setFlag("1");
		new DingdanDao(context()).insert("dingdan", order);
	}

	private static String flight(String type, String code) throws Exception {
		if (type.equals("1")) {
			FlightDomestic flight = new FlightDomestic();
			// The first two characters are the carrier and the rest is the number: "CA1501"
			// becomes "CA" and "1501". A code shorter than two characters throws
			// StringIndexOutOfBoundsException.
			flight.setCarrier(code.substring(0, 2));
			flight.setFlightNo(code.substring(2));
			return BaseSerializer.toHex(flight);
		}
		FlightGlobal flight = new FlightGlobal();
		flight.setAirLineCode(code.substring(0, 2));
		flight.setFlightNumber(code.substring(2));
		return BaseSerializer.toHex(flight);
	}

	static String md5(String text) throws Exception {
		// The BigInteger with signum 1 keeps the digest positive, and %032x pads it back to 32 hex
		// digits. Without the padding, a digest whose first byte is 0 would print fewer digits.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
	}
}
