/*
 * Order screen for an international booking, where passengers are picked and entered before the
 * order is submitted. onCreate takes the route, dates, order ids, adult price with tax and both
 * chosen flights from the extras if present, then sizes list rows by screen density. It then binds
 * the passenger form fields, prefills the phone field from the stored Config, wires the save,
 * delete, quick-input, date-pick and submit listeners, and loads stored passengers with
 * PassengerDao. The listeners, the adapter and refreshTask are built with this and work through
 * its public fields, such as the passenger form inputs, the per-passenger string fields and the
 * totals.
 */
package com.telnorel.android.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.PassengerDao;
import com.telnorel.android.db.pojo.Config;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.db.pojo.Passenger;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际机票订单页面
 * 包括选择乘机人
 */
public class FlightGlobalOrderController extends BaseController {
	/**
	 * The default empty FlightGlobal objects are replaced only when a bundle is present, and then
	 * by whatever the extras hold.
	 */
	public FlightGlobal goFlight = new FlightGlobal();       // 去程机票
	public FlightGlobal backFlight = new FlightGlobal();     // 回程机票
	public List passengers = new ArrayList();                // 乘机人列表
	
	public String ticketOrderId = "";    // 机票订单ID
	public String orderId = "";          // 本地订单ID
	public String orderInfo = "";        // 订单详情
	public int pickedDateField = 1;      // 日期框所填的输入框：1 生日，2 证件有效期
	public String pnr = "";              // PNR
	public int passengerCount = 0;       // 乘机人数量
	public String lastNames = "";        // 乘机人姓，分号分隔
	public String firstNames = "";       // 乘机人名
	public String sexes = "";            // 性别
	public String paperworks = "";       // 证件类型
	public String paperworkNumbers = ""; // 证件号码
	public String birthdays = "";        // 出生年月
	public String passportNationalities = ""; // 护照签发国
	public String passportValidDates = ""; // 证件有效期
	public String passengerPhones = "";  // 乘机人电话
	/**
	 * Amounts are kept as strings, with "0.0" as the default before anything is set.
	 */
	public String totalPrice = "0.0";      // 总金额
	private String pendingText = "";
	public String adultPriceTax = "0.0";
	/**
	 * Default 55; onCreate changes it only for low, medium and high density, so any other density
	 * keeps 55.
	 */
	public int itemHeight = 55;          // 列表行高（按屏幕密度设置）
	public PassengerListAdapter passengerAdapter = null;  // 乘机人列表适配器
	public ProgressDialog progressDialog = null;  // 消息提醒对话框
	/**
	 * Passenger currently being edited, set by other classes sharing this activity; it is not set
	 * in the code here.
	 */
	public Passenger passenger;          // 当前被操作的乘机人对象
    public RadioButton maleRadio;        // 性别（男）
    public RadioButton femaleRadio;      // 性别（女）
	public EditText birthdayInput;       // 生日
	public EditText validInput;          // 证件有效期
	public EditText lastNameInput;       // 乘机人姓
	public EditText firstNameInput;      // 乘机人名    
	public EditText idInput;             // 乘机人证件
	public TextView editIdText;          // 乘机人证件显示
	public EditText phoneInput;          // 联系电话
	
	// UI处理用Handler
	final Handler uiHandler = new Handler();
	// 刷新数据列表
	final Runnable refreshTask = new FlightGlobalOrderSaveTask(this);
	
	/**
	 * Filled in onCreate from PassengerDao; it starts as an empty list.
	 */
	List passengerRecords = new ArrayList();   // 乘机人记录列表
	ListView passengerList;     // 乘机人列表
	TextView noDataText;        // 无搜索结果文字描述
	
	// 添加列表项单击事件监听器
	private AdapterView.OnItemClickListener itemClickListener = new FlightGlobalOrderPassengerItemClickListener(this);
	
	/**
	 * dateSetListener is assigned in the constructor, so it is in place before onCreate runs.
	 */
	public FlightGlobalOrderController() {
		// 日期控件监听器
		dateSetListener = new FlightGlobalDateSetListener(this);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局
		setContentView(R.layout.international_flight_order_layout);
		
		// 初始化数据
		Bundle dataBundle = this.getIntent().getExtras();
		// When the intent has no extras, every field keeps its default; when extras exist but a
		// key is missing, a string field becomes null (for example adultPriceTax loses its "0.0")
		// and an int becomes 0.
		if (dataBundle != null) {
			ticketType = dataBundle.getInt("ticketType");
			tripType = dataBundle.getInt("tripType");
			fromCode = dataBundle.getString("fromCode");
			fromName = dataBundle.getString("fromName");
			toCode = dataBundle.getString("toCode");
			toName = dataBundle.getString("toName");
			departDate = dataBundle.getString("fromDate");
			returnDate = dataBundle.getString("toDate");
			orderId = dataBundle.getString("orderId");
			ticketOrderId = dataBundle.getString("ticketOrderId");
			adultPriceTax = dataBundle.getString("adultPriceTax");
			// Both flights come back through a cast from Serializable; a missing key leaves the
			// field null.
			goFlight = (FlightGlobal) dataBundle.getSerializable("flight_international_go");
			backFlight = (FlightGlobal) dataBundle.getSerializable("flight_international_back");
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.dial_info_icon);
		progressDialog.setMessage(getString(R.string.info_save_order_now_2));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		// Hidden until a save shows it.
		progressDialog.hide();

		// 根据当前屏幕密度设置行高
		if (this.getDensityDpi() == DisplayMetrics.DENSITY_LOW) {
			// Worked example: a DENSITY_LOW screen (120 dpi) gets 50, DENSITY_MEDIUM (160) gets 55
			// and DENSITY_HIGH (240) gets 83.
			itemHeight = 50;
		} else if (this.getDensityDpi() == DisplayMetrics.DENSITY_MEDIUM) {
			itemHeight = 55;
		} else if (this.getDensityDpi() == DisplayMetrics.DENSITY_HIGH) {
			itemHeight = 83;
		}

		// 初始化控件
		passengerList = (ListView) findViewById(android.R.id.list);
		noDataText = (TextView) findViewById(R.id.no_data);
		Button submitButton = (Button) findViewById(R.id.btn_submit);
		Button saveButton = (Button) findViewById(R.id.btn_save);
		Button deleteButton = (Button) findViewById(R.id.btn_delete);
		Button inputButton = (Button) findViewById(R.id.btn_quick);
		ImageView birthdayButton = (ImageView) findViewById(R.id.btn_passenger_birthday_pick);
		ImageView validButton = (ImageView) findViewById(R.id.btn_passenger_valid_pick);
		birthdayInput = (EditText) findViewById(R.id.passenger_birthday);
		validInput = (EditText) findViewById(R.id.passenger_valid);
		lastNameInput = (EditText) findViewById(R.id.passenger_lastName);
		firstNameInput = (EditText) findViewById(R.id.passenger_firstName);
		idInput = (EditText) findViewById(R.id.passenger_id);
		editIdText = (TextView) findViewById(R.id.passenger_editid);
		phoneInput = (EditText) findViewById(R.id.passenger_phone);
		maleRadio = (RadioButton) findViewById(R.id.passenger_sex_male);
		femaleRadio = (RadioButton) findViewById(R.id.passenger_sex_female);
		ConfigDao dao = new ConfigDao(this.getApplicationContext());
		Config config = dao.getConfig();
		// The phone field is prefilled from config.getUpdateTime() only when the config exists and
		// that value is non-empty; otherwise it starts empty.
		if (config != null) {
			if (config.getUpdateTime() != null && !config.getUpdateTime().equals("")) phoneInput.setText(config.getUpdateTime());
		}

		// 注册控件的事件监听器
		inputButton.setOnClickListener(new FlightGlobalNextClickListener(this));
		saveButton.setOnClickListener(new FlightGlobalPassengerSaveListener(this));
		deleteButton.setOnClickListener(new FlightGlobalOrderPassengerDeleteClickListener(this));
		birthdayButton.setOnClickListener(new FlightGlobalOrderBirthdayButtonListener(this));
		birthdayInput.setOnClickListener(new FlightGlobalOrderBirthdayInputListener(this));
		validButton.setOnClickListener(new FlightGlobalOrderValidButtonListener(this));
		validInput.setOnClickListener(new FlightGlobalOrderValidInputListener(this));
		submitButton.setOnClickListener(new GlobalOrderSubmitClickListener(this));
		
		// 读取数据库中乘机人列表
		String condition = "idtype='2'";
		PassengerDao passengerDao = new PassengerDao(this);
		passengerRecords = passengerDao.getPassengers(condition);
		// 设置列表数据与适配器
		if (passengerRecords != null && passengerRecords.size() > 0) {
			passengerList.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
		} else {
			passengerList.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		}
		// 设置数据列表适配器
		passengerAdapter = new PassengerListAdapter(this);
		passengerList.setAdapter(passengerAdapter);
		passengerList.setFastScrollEnabled(true);  // 设置右侧滚动条（当数据量大时可快速定位）
		passengerList.setOnItemClickListener(itemClickListener);
		// Keeps the soft keyboard closed when the screen opens, even though the form has several
		// text inputs.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog creation is passed straight to BaseController, with no dialogs of this screen's
		// own.
		return super.onCreateDialog(id);
	}

}
