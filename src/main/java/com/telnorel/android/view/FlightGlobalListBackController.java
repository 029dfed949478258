/*
 * Shows the return-leg list of an international flight search once an outbound flight has been
 * chosen. onCreate reads the route, both dates and the chosen outbound FlightGlobal from the
 * intent extras, then builds the progress dialog, adapter, title and button listeners, shows the
 * dialog and calls loadFlights. The adapter, every listener and the load thread are built with
 * this, and they work through its public and package fields such as flightItems, the sort orders
 * and the labels. onActivityResult takes a picked date, updates departDate or returnDate, retitles
 * the screen and starts a fresh search.
 */
package com.telnorel.android.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.util.DateUtil;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国际机票搜索结果回程机票列表页面
 */
public class FlightGlobalListBackController extends BaseController {
	public List flightItems = new ArrayList();
	public FlightGlobal goFlight = new FlightGlobal();
	private FlightDomestic domesticFlight = new FlightDomestic();
	private ListView ticketList = null;
	public FlightGlobalListBackAdapter listAdapter = null;
	private List resultList = null;
	public Map airportNames = new HashMap();
	public Map airlineNames = new HashMap();
	public int priceSortOrder = 1;
	public int timeSortOrder = 2;
	/**
	 * Starts at 1, and onCreate sets it to 2 on this screen; onActivityResult handles a
	 * non-one-way date pick only when it is 2.
	 */
	int tripMode = 1;
	public TextView titleText = null;
	public TextView infoText = null;
	public Button sortPriceButton = null;
	public Button sortTimeButton = null;
	public String goLabel = "";
	public String returnLabel = "";
	public ProgressDialog progressDialog = null;  // 消息提醒对话框
	/**
	 * Copy of tripType taken in onCreate.
	 */
	int lastTripType = 0;

	// UI处理用Handler
	final Handler uiHandler = new Handler();
	// 刷新数据列表
	final Runnable refreshTask = new ResultUpdateRunnable(this);

	// 添加列表项单击事件监听器
	private AdapterView.OnItemClickListener itemClickListener = new FlightGlobalBackItemClickListener(this);

	/**
	 * Each call starts a new FlightGlobalDataLoadThread, so callers show progressDialog first and
	 * every date change or initial load runs a fresh search.
	 */
	protected final void loadFlights() {
		// A new Thread is needed per call because a Java Thread can be started only once.
		FlightGlobalDataLoadThread runner = new FlightGlobalDataLoadThread(this);
		runner.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// With no result intent or no selectDate extra, nothing changes: dates, title and list
		// stay as they were.
		if (intent == null) return;
		String selectDate = intent.getStringExtra("selectDate");  // 获取选择的日期
		if (selectDate == null) return;
		// For a one-way search the pick replaces departDate, and returnDate is left untouched.
		if (tripType == 1) {  // 单程
			departDate = selectDate;
			if (departDate != null && !departDate.equals("") && !returnDate.equals("")) {  // 出发与返回日期均非空
				Date tmpFromDate = DateUtil.parseDate(departDate, "yyyy-MM-dd");
				Date tmpToDate = DateUtil.parseDate(returnDate, "yyyy-MM-dd");
				long time1 = tmpFromDate.getTime();
				long time2 = tmpToDate.getTime();
			}
			// 格式化出发日期显示文字
			departDate = selectDate;
			// The title is rebuilt from goLabel, the new date, a space and fromName.
			titleText.setText(goLabel + departDate + " " + fromName);
			// The dialog is shown before the thread starts so that it covers the whole search.
			progressDialog.show();
			this.loadFlights();
		} else {  // 非单程则获取返回日期
			// Because onCreate sets tripMode to 2, every round-trip pick on this screen reaches
			// this branch.
			if (tripMode == 2) {
				// The date comparison runs only when both departDate and the pick are non-empty;
				// otherwise the pick is accepted unchecked.
				if (departDate != null && selectDate != null && (!departDate.equals("") && !selectDate.equals(""))) {  // 非空判断
					Date tmpFromDate = DateUtil.parseDate(departDate, "yyyy-MM-dd");
					Date tmpToDate = DateUtil.parseDate(selectDate, "yyyy-MM-dd");  // 返回时间应大于出发时间
					// Only a return strictly before departure is rejected. A return on the same
					// day passes. On rejection the title, list and return date stay as they were.
					if (tmpFromDate.getTime() > tmpToDate.getTime()) {  // 若返回时间小于出发时间，则给出提示
						Toast.makeText(getApplicationContext(), getString(R.string.error_pre_day_2), Toast.LENGTH_LONG).show();
						return;
					}
				}
				// 格式化返回日期显示文字
				returnDate = selectDate;
				// The title now carries returnLabel, the accepted return date and the arrival
				// name.
				titleText.setText(returnLabel + returnDate + " " + toName);
				progressDialog.show();
				this.loadFlights();
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载布局
		setContentView(R.layout.global_flight_list_layout);

		// 初始化数据
		// 判断网络是否联通
		if (!isNetworkAvailable())
			Toast.makeText(getApplicationContext(), getString(R.string.info_network_exceptional), Toast.LENGTH_LONG).show();
		Bundle dataBundle = this.getIntent().getExtras();
		// These keys must be put by the screen that opens this one; a missing int key reads as 0
		// and a missing string key as null.
		ticketType = dataBundle.getInt("ticketType");  // 机票类型
		tripType = dataBundle.getInt("tripType");      // 往返类型
		fromCode = dataBundle.getString("fromCode");   // 起飞机场三字码
		fromName = dataBundle.getString("fromName");   // 起飞机场名称
		toCode = dataBundle.getString("toCode");       // 到达机场三字码
		toName = dataBundle.getString("toName");       // 到达机场名称
		departDate = dataBundle.getString("fromDate"); // 起飞日期
		returnDate = dataBundle.getString("toDate");   // 返回日期
		// The outbound flight comes as a Serializable extra and is cast back to FlightGlobal, so
		// any other stored type throws ClassCastException here.
		goFlight = (FlightGlobal) dataBundle.getSerializable("flight_international_go");  // 去程机票

		// Built once and reused by every later search on this screen.
		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.dial_info_icon);
		progressDialog.setMessage(getString(R.string.info_flight_search_back));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		// Kept hidden until the first search below shows it.
		progressDialog.hide();
		// Marks this screen as the return list, which onActivityResult relies on to accept
		// return-date picks.
		tripMode = 2;
		lastTripType = this.tripType;

		// 设置数据列表适配器
		listAdapter = new FlightGlobalListBackAdapter(this);
		ticketList = (ListView) findViewById(R.id.ticket_list);
		// Focusable in touch mode so the list can take focus at once and keep it when touched.
		ticketList.setFocusableInTouchMode(true);
		ticketList.requestFocus();
		ticketList.setAdapter(listAdapter);
		// 创建标题
		titleText = (TextView) findViewById(R.id.ticket_list_info1);
		infoText = (TextView) findViewById(R.id.ticket_list_info3);
		// 格式化去程日期显示文字
		if (tripType == 1) {
			// goLabel ends with a full-width space and is reused when the title is rebuilt
			// after a date pick.
			goLabel = "选择航班　";
			titleText.setText("选择航班 " + departDate + " " + fromName);
		} else {
			goLabel = "选择去程　";
			// 格式化出发日期显示文字
			titleText.setText(goLabel + departDate + " " + fromName);
		}
		// 格式化返回日期显示文字
		returnLabel = "选择返程　";
		// This overwrites either title set above, so the screen opens with the return label,
		// returnDate and toName.
		titleText.setText(returnLabel + returnDate + " " + toName);
		// The info line shows the departure name, while the outbound list shows toName there.
		infoText.setText(fromName);

		// 初始化控件
		Button prevButton = (Button) findViewById(R.id.btn_prevday);
		Button nextButton = (Button) findViewById(R.id.btn_nextday);
		sortPriceButton = (Button) findViewById(R.id.btn_sort_price);
		sortTimeButton = (Button) findViewById(R.id.btn_sort_time);
		Button dateButton = (Button) findViewById(R.id.btn_date_choose);
		// 注册控件的事件监听器
		prevButton.setOnClickListener(new FlightGlobalListBackPreviousDayClickListener(this)); 
		nextButton.setOnClickListener(new FlightGlobalListBackNextDayClickListener(this));
		sortPriceButton.setOnClickListener(new FlightGlobalListBackPriceSortClickListener(this));
		sortTimeButton.setOnClickListener(new FlightGlobalListBackTimeSortClickListener(this));
		dateButton.setOnClickListener(new CalendarOpenClickListener(this));
		super.addMainMenu(this);
		// 注册搜索结果列表项的单击事件监听器
		ticketList.setOnItemClickListener(this.itemClickListener);
		// 开始搜索国际机票
		progressDialog.show();
		// The first search starts only after the adapter and every listener are in place.
		this.loadFlights();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to MobclickAgent, matched by the onResume call below.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
