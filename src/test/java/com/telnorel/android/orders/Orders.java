package com.telnorel.android.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.telnorel.android.AppHost;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Config;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.view.DingdanController;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.TicketServer;

/** The orders screens' test steps: the database as the splash leaves it, stored orders, waits. */
final class Orders {

	private Orders() {
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The server up, the SD card mounted, the database migrated (through the splash once per JVM), and no orders. */
	static void prepare() {
		TicketServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Config config = new ConfigDao(context()).getConfig();
		if (config == null || !"1.43".equals(config.getVersion())) {
			AppHost.follow(AppHost.launch(), Duration.ofSeconds(4));
		}
		new DingdanDao(context()).executeScript("DELETE FROM dingdan");
		prefs().edit().clear().commit();
	}

	static SharedPreferences prefs() {
		return context().getSharedPreferences("telnorel", 0);
	}

	/** The orders list, started as the home screen's orders button starts it. */
	static DingdanController open() {
		return (DingdanController) AppHost.start(new Intent(context(), DingdanController.class));
	}

	/** Runs the main looper until done holds, up to 10 s. */
	static void await(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Waits for the activity that a screen starts, and starts it. */
	static Activity next(Activity screen) {
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return AppHost.start(shadowOf(screen).getNextStartedActivity());
	}

	/** The texts of each row the list shows. */
	static List<List<String>> rows(ListView list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(AppHost.texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** An order's stored status; null when it isn't stored. */
	static String status(String orderId) {
		Dingdan order = new DingdanDao(context()).getDingdanByOrderId(orderId);
		return order == null ? null : order.getStatus();
	}

	/** Stores an order as a sync stores it (flag 1): type 1 domestic, 2 international; a back flight when back is given. */
	static void store(String orderId, String type, String status, String from, String to, String date, String go, String back,
			String price) throws Exception {
		Search search = new Search();
		search.setTicketType(type);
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
		order.setGo(flight(type, go));
		order.setBack(back == null ? null : flight(type, back));
		order.setPrice(price);
		order.setCreateTime("2024-01-02 10:20:00");
		order.setDescription("张伟");
		order.setFlag("1");
		new DingdanDao(context()).insert("dingdan", order);
	}

	private static String flight(String type, String code) throws Exception {
		if (type.equals("1")) {
			FlightDomestic flight = new FlightDomestic();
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
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
	}
}
