/*
 * Shows the details of one flight, passed in as a serialized FlightStatus, and lets the user
 * refresh it by hand or on a timer. onCreate records the flight number in the history table and
 * fills the airline, status, city, weather and time views. When the flight has left but not
 * landed, it also works out an expected arrival time. Auto-refresh and alert choices are read from
 * the "telnorel" preferences under keys made of a fixed prefix plus the flight number, and the
 * timer built here is cancelled in onDestroy. refreshStatus starts FlightStatusDataLoadThread, and
 * updateTask posted through handler runs on the thread that constructed the activity.
 */
package com.telnorel.android.view;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.HistoryDao;
import com.telnorel.android.db.pojo.FlightStatus;
import com.telnorel.android.db.pojo.History;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.StringSplitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FlightStatusViewController extends BaseController {

	/**
	 * Created in every onCreate, whether or not auto refresh is on, so onDestroy can cancel it
	 * without a null check.
	 */
	public Timer refreshTimer;

	public TimerTask refreshTask;

	/**
	 * Preference key prefixes with the flight number appended: flight CA1234 uses
	 * "isAutoRefreshCA1234" and "isAlertMeCA1234", each stored as 1 when on and read as 0 when
	 * absent.
	 */
	public String autoRefreshKey = "isAutoRefresh";
	public String alertMeKey = "isAlertMe";
	
	private boolean loaded = false;

	private Button refreshButton = null;
	private CheckBox autoRefreshBox = null;

	private Button smsButton = null;
	private CheckBox alertMeBox = null;
	
	public String flightKey = "";
	public String cityRoute = "";

	private String departureTime = "";
	private String arrivalTime = "";
	
	public List items = new ArrayList();
	public Map airlineNames = new HashMap();

	public FlightStatus flightStatus = new FlightStatus();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 参数
		Bundle params = getIntent().getExtras();
		// The flight must be present under "flight_status"; the lines below dereference it and its
		// flight number directly.
		flightStatus = (FlightStatus) params.getSerializable("flight_status");

		// 加载视图
		setContentView(R.layout.flight_status_view_layout);

		// 主菜单
		this.addMainMenu(this);

		// 初始化对话框
		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.dial_info_icon);
		progressDialog.setMessage(getString(R.string.info_search_now));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.hide();

		// 历史
		HistoryDao dbHelper = new HistoryDao(this);
		
		String hb = flightStatus.getHb();
		SQLiteDatabase db = dbHelper.openDatabase();
		
		// Earlier history rows with ticketType 3 and the same flight number are deleted first, so
		// the insert below leaves one entry per flight instead of a duplicate for every visit.
		if (db != null) {
			db.delete("history", " ticketType=3 AND fromCode=? ", new String[] { String.valueOf(hb) });
			
			db.close();
		}
		
		// The flight number goes into fromCode and ticketType "3" is set, matching the delete
		// condition above so that the next visit removes this row.
		History t = new History();
		t.setFromCode(flightStatus.getHb());
		t.setTicketType("3");
		
		dbHelper.insert("history", t);
		
		refreshButton = (Button) this.findViewById(R.id.btn_refresh);
		autoRefreshBox = (CheckBox) this.findViewById(R.id.autoRefresh);

		alertMeBox = (CheckBox) this.findViewById(R.id.alertMe);
		smsButton = (Button) this.findViewById(R.id.btn_sms);

		flightKey = flightStatus.getHb();
		cityRoute = flightStatus.getsCity() + "-" + flightStatus.geteCity();
		
		// Reset, then set to getSjQf() when it is non-empty, otherwise to getRjQf().
		departureTime = "";
		arrivalTime = "";
		
		// 航班信息	
		if (flightStatus.getSjQf() == null || flightStatus.getSjQf().equals(""))
			departureTime = flightStatus.getRjQf();
		else
			departureTime = flightStatus.getSjQf();
		
		// The logo is the drawable named "al_" plus the flight number's first two letters in lower
		// case, so CA1234 looks up al_ca; getIdentifier returns 0 when no such drawable exists.
		ImageView go_airline_logo = (ImageView) findViewById(R.id.go_airline_logo);
		// Every "中国" and "公司" is removed from the airline name, so "中国国际航空公司" shows as "国际航空".
		TextView go_airline_name = (TextView) findViewById(R.id.go_airline_name);
		TextView go_flightNumber = (TextView) findViewById(R.id.go_flightNumber);
		TextView plane_status = (TextView) findViewById(R.id.plane_status);
		TextView place_1 = (TextView) findViewById(R.id.place_1);
		TextView from_place_weather1 = (TextView) findViewById(R.id.from_place_weather1);
		TextView from_place_weather2 = (TextView) findViewById(R.id.from_place_weather2);
		TextView from_place_weather5 = (TextView) findViewById(R.id.from_place_weather5);
		TextView from_place_weather7 = (TextView) findViewById(R.id.from_place_weather7);
		TextView place_2 = (TextView) findViewById(R.id.place_2);
		TextView to_place_weather1 = (TextView) findViewById(R.id.to_place_weather1);
		TextView to_place_weather2 = (TextView) findViewById(R.id.to_place_weather2);
		TextView to_place_weather5 = (TextView) findViewById(R.id.to_place_weather5);
		TextView to_place_weather7 = (TextView) findViewById(R.id.to_place_weather7);
		TextView to_place_weather6 = (TextView) findViewById(R.id.to_place_weather6);
		
		// 航空公司LOGO
		go_airline_logo.setBackgroundResource(this.getResources().getIdentifier("al_" + flightStatus.getHb().substring(0, 2).toLowerCase(), "drawable", "com.telnorel.android"));
		
		// 航空公司名称 (null when the airline table lacks the code, and then left blank)
		if (flightStatus.getAirlineName() != null)
			go_airline_name.setText(flightStatus.getAirlineName().replaceAll("中国", "").replaceAll("公司", ""));

		// 航班号
		go_flightNumber.setText(flightStatus.getHb());

		// 航班状态
		plane_status.setText(flightStatus.getZZ());

		// 出发地
		place_1.setText(flightStatus.getsCity());

		// 天气信息
		if (flightStatus.getsWeather().indexOf("Err") == -1) {
			// Weather text is shown only when it contains no "Err"; the weather string must be
			// non-null for indexOf to run.
			from_place_weather1.setText(flightStatus.getsWeather());
			from_place_weather2.setText(flightStatus.getsWeather1());
		}
		
		// 时间信息
		from_place_weather5.setText(flightStatus.getRjQf());
		from_place_weather7.setText(flightStatus.getSjQf());

		// 目的地
		place_2.setText(flightStatus.geteCity());

		// 天气信息
		if (flightStatus.geteWeather().indexOf("Err") == -1) {
			to_place_weather1.setText(flightStatus.geteWeather());
			to_place_weather2.setText(flightStatus.geteWeather1());
		}
		
		// 时间信息
		to_place_weather5.setText(flightStatus.getRjDd());
		
		// An expected arrival is computed only when getSjDd() is empty and getSjQf() is set; in
		// every other case the else branch shows getSjDd() under the arrived label.
		if ((flightStatus.getSjDd() == null || flightStatus.getSjDd().equals(""))  && (flightStatus.getSjQf() != null && !flightStatus.getSjQf().equals(""))) {
			to_place_weather6.setText(R.string.info_flight_status_expect_arrive);
			
			String qf = flightStatus.getRjQf();
			String dd = flightStatus.getRjDd();
			String sqf = flightStatus.getSjQf();

			// Both scheduled times must split into exactly two parts around ":", or no computation
			// is attempted.
			String[] qfs = StringSplitter.splitTokens(qf, ":");
			String[] dds = StringSplitter.splitTokens(dd, ":");

			if (qfs.length == 2 && dds.length == 2) {
				// parseInt throws NumberFormatException if an hour part is not a plain integer.
				int qfHour = Integer.parseInt(qfs[0]);
				int ddHour = Integer.parseInt(dds[0]);

				String qfDate = DateUtil.formatSystemTime("yyyy-MM-dd");
				SimpleDateFormat cc = new SimpleDateFormat("yyyy-MM-dd");
				String ddDate;
				
				// Only hours are compared: an arrival hour below the departure hour means the
				// schedule crosses midnight, so the arrival is dated tomorrow.
				if (ddHour < qfHour) {
					Calendar cal = Calendar.getInstance();

					cal.add(Calendar.DATE, 1);
					ddDate = cc.format(cal.getTime());
				} else {
					qfDate = DateUtil.formatSystemTime("yyyy-MM-dd");
					ddDate = qfDate;
				}
				
				Date qf1 = DateUtil.parseDate(qfDate + " " + qf, "yyyy-MM-dd HH:mm");
				Date dd1 = DateUtil.parseDate(ddDate + " " + dd, "yyyy-MM-dd HH:mm");
				
				// Scheduled duration in milliseconds. For example, getRjQf 22:30 and getRjDd 01:10
				// give hours 22 and 1, so the arrival is dated tomorrow and dftime is 2 h 40 min.
				long dftime = dd1.getTime() - qf1.getTime();
				
				// 实际起飞时间加上计划飞行时长
				Date now = DateUtil.parseDate(qfDate + " " + sqf, "yyyy-MM-dd HH:mm");
				
				// Continuing the example, getSjQf 23:00 on today's date plus 2 h 40 min gives
				// 01:40, which is shown and kept in arrivalTime.
				long tc = now.getTime() + dftime;
				
				now.setTime(tc);
				
				String day = DateUtil.formatDate(now, "HH:mm");
				
				to_place_weather7.setText(day);
				
				arrivalTime = day;
			} else {
				arrivalTime = flightStatus.getSjDd();
			}
			
		} else {
			
			to_place_weather6.setText(R.string.info_flight_status_true_arrived);
			to_place_weather7.setText(flightStatus.getSjDd());
			
			arrivalTime = flightStatus.getSjDd();
		}
		
		refreshButton.setOnClickListener(new RefreshClickListener(this));

		// 获取上次是否指定了自动更新
		refreshTimer = new Timer();
		refreshTask = new StatusRefreshTimerTask(this);

		// 是否开启自动刷新
		SharedPreferences setting = this.getSharedPreferences("telnorel", MODE_PRIVATE);

		if (setting.getInt(this.autoRefreshKey + flightKey, 0) == 1) {
			autoRefreshBox.setChecked(true);

			// Runs once after 300,000 ms (5 min).
			refreshTimer.schedule(refreshTask, 60 * 5 * 1000);
		}

		// The listener is attached after setChecked, so restoring the saved state above does not
		// fire it.
		autoRefreshBox.setOnCheckedChangeListener(new AutoRefreshCheckedChangeListener(this));

		// 是否设置了提醒
		if (setting.getInt(this.alertMeKey + flightKey, 0) == 1) {
			// Set before the alert listener is attached below, so restoring the saved choice does
			// not trigger that listener.
			alertMeBox.setChecked(true);
		}

		// 设置航班提醒和分享
		alertMeBox.setOnCheckedChangeListener(new FlightAlertToggleListener(this));

		smsButton.setOnClickListener(new SmsShareClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer's thread and any pending auto refresh end with the screen.
		refreshTimer.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}

		return super.onKeyDown(keyCode, event);
	}

	public ProgressDialog progressDialog = null;

	final Handler handler = new Handler();

	final Runnable updateTask = new FlightStatusResultRunnable(this);

	/**
	 * Each call starts a new FlightStatusDataLoadThread for this controller, so two quick calls
	 * run two separate loads.
	 */
	protected final void refreshStatus() {

		new FlightStatusDataLoadThread(this).start();
	}
}
