/*
 * Shows the outbound list of an international flight search. onCreate reads the route and dates
 * from the intent extras, builds the progress dialog, adapter, title and listeners, then shows the
 * dialog and calls loadFlights. The adapter, item listener, day, sort and calendar listeners and
 * the load thread all receive this and share its public and package fields. onActivityResult
 * applies a picked date to departDate or returnDate and reruns the search.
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
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.util.DateUtil;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国际机票搜索结果去程机票列表页面
 */
public class FlightGlobalListGoController extends BaseController {
	public List flightItems = new ArrayList();
	private FlightGlobal cachedFlight = new FlightGlobal();
	private ListView ticketList = null;
	public FlightGlobalListGoAdapter listAdapter = null;
	private List resultList = null;
	public Map airportNames = new HashMap();
	public Map airlineNames = new HashMap();
	public int priceSortOrder = 1;
	public int timeSortOrder = 2;
	/**
	 * Starts at 1, and onCreate sets it to 1 again, which marks this as the outbound list.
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
	final Runnable refreshTask = new EmptyFlightListRunnable(this);

	// 添加列表项单击事件监听器
	private AdapterView.OnItemClickListener itemClickListener = new FlightGlobalListGoItemListener(this);

	/**
	 * Each call starts a new GoListDataLoaderThread, so callers show progressDialog first and each
	 * date change runs a fresh search.
	 */
	protected final void loadFlights() {
		// A fresh thread per search, since a Java Thread cannot be started twice.
		GoListDataLoaderThread runner = new GoListDataLoaderThread(this);
		runner.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A missing result intent or selectDate extra leaves dates, title and list unchanged.
		if (intent == null) return;
		String selectDate = intent.getStringExtra("selectDate");  // 获取选择的日期
		if (selectDate == null) return;
		// One-way search: the pick becomes the new departure date.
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
			// Example: for a one-way search the title reads goLabel, then the picked date, a space
			// and fromName.
			titleText.setText(goLabel + departDate + " " + fromName);

			// Showing the dialog first means it is already up while the thread runs.
			progressDialog.show();
			this.loadFlights();
		} else {  // 非单程则获取返回日期
			// onCreate sets tripMode to 1, so this branch does nothing unless tripMode has been
			// set to 2 before the pick.
			if (tripMode == 2) {
				returnDate = selectDate;
				if (departDate != null && returnDate != null && (!departDate.equals("") && !returnDate.equals(""))) {  // 非空判断
					Date tmpFromDate = DateUtil.parseDate(departDate, "yyyy-MM-dd");
					Date tmpToDate = DateUtil.parseDate(returnDate, "yyyy-MM-dd");  // 返回时间应大于出发时间
					// Only a return strictly earlier than departure shows the toast; the same day
					// passes.
					if (tmpFromDate.getTime() > tmpToDate.getTime()) {  // 若返回时间小于出发时间，则给出提示
						Toast.makeText(getApplicationContext(), getString(R.string.error_pre_day_2), Toast.LENGTH_LONG).show();
						return;
					}
				}
				// 格式化返回日期显示文字
				returnDate = selectDate;
				// On acceptance the title switches to returnLabel, the return date and the arrival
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
		// The caller must put these extras; a missing int reads as 0 and a missing string as null.
		ticketType = dataBundle.getInt("ticketType");  // 机票类型
		tripType = dataBundle.getInt("tripType");      // 往返类型
		fromCode = dataBundle.getString("fromCode");   // 起飞机场三字码
		fromName = dataBundle.getString("fromName");   // 起飞机场名称
		toCode = dataBundle.getString("toCode");       // 到达机场三字码
		toName = dataBundle.getString("toName");       // 到达机场名称
		departDate = dataBundle.getString("fromDate"); // 起飞日期
		returnDate = dataBundle.getString("toDate");   // 返回日期

		// One dialog serves this and every later search on the screen.
		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.dial_info_icon);
		progressDialog.setMessage(getString(R.string.info_flight_search_go));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		// Hidden until the search at the end of onCreate shows it.
		progressDialog.hide();
		// Marks this screen as the outbound list for onActivityResult.
		tripMode = 1;
		lastTripType = this.tripType;

		// 设置数据列表适配器
		listAdapter = new FlightGlobalListGoAdapter(this);
		ticketList = (ListView) findViewById(R.id.ticket_list);
		// Lets the list take focus at once, including in touch mode.
		ticketList.setFocusableInTouchMode(true);
		ticketList.requestFocus();
		ticketList.setAdapter(listAdapter);
		// 创建标题
		titleText = (TextView) findViewById(R.id.ticket_list_info1);
		infoText = (TextView) findViewById(R.id.ticket_list_info3);
		// 格式化去程日期显示文字
		if (tripType == 1) {
			goLabel = "选择航班　";
			// This first title uses an ASCII space, while goLabel, which rebuilds the title after
			// a date pick, ends with a full-width space.
			titleText.setText("选择航班 " + departDate + " " + fromName);
		} else {
			goLabel = "选择去程　";
			// 格式化出发日期显示文字
			titleText.setText(goLabel + departDate + " " + fromName);
		}
		// 返回日期显示文字前缀
		returnLabel = "选择返程　";
		// Arrival name, where the return list shows the departure name instead.
		infoText.setText(toName);

		// 初始化控件
		Button prevButton = (Button) findViewById(R.id.btn_prevday);
		Button nextButton = (Button) findViewById(R.id.btn_nextday);
		sortPriceButton = (Button) findViewById(R.id.btn_sort_price);
		sortTimeButton = (Button) findViewById(R.id.btn_sort_time);
		Button dateButton = (Button) findViewById(R.id.btn_date_choose);
		// 注册控件的事件监听器
		prevButton.setOnClickListener(new FlightGlobalListGoPreviousDayClickListener(this)); 
		nextButton.setOnClickListener(new FlightGlobalListGoNextDayClickListener(this));
		sortPriceButton.setOnClickListener(new FlightGlobalListGoPriceSortClickListener(this));
		sortTimeButton.setOnClickListener(new FlightGlobalListGoTimeSortClickListener(this));
		// The calendar button gets its own listener, also built with this.
		dateButton.setOnClickListener(new CalendarClickListener(this));
		super.addMainMenu(this);
		// 注册搜索结果列表项的单击事件监听器
		ticketList.setOnItemClickListener(this.itemClickListener);
		// 开始搜索国际机票
		progressDialog.show();
		// The first search starts only once the adapter and every listener are registered.
		this.loadFlights();
	}

	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent pause report, paired with the resume call below.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
