/*
 * Shows orders stored locally through DingdanDao and starts a background status check. onCreate
 * loads all orders and builds orderIds from the ids of orders with status '00'. It then binds
 * DingdanListAdapter and starts DingdanStatusThread. startSyncThread starts DingdanLoadThread, and
 * the Runnable fields are built around this controller for use with handler.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.DingdanServer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @文件名: DingdanController.java
 * @功能: 本地订单
 */
@SuppressWarnings("all")
public class DingdanController extends BaseSearchController {

	/** 本地所有订单 */
	List<Dingdan> localOrders;

	List<DingdanServer> serverOrders;

	private ListView listView;

	public String telKey = "TEL";
	public String passwordKey = "SID";
	private String telValue = "";
	private String sidValue = "";

	public String memberPassword = "";
	public String memberTel = "";

	/**
	 * Built in onCreate as "ABC" followed by ";" and each status '00' order id, e.g.
	 * "ABC;1001;1002".
	 */
	public String orderIds = "";

	public EditText passwordInput = null;
	public EditText telInput = null;

	DingdanDao dingdanDao = new DingdanDao(this);

	public DingdanListAdapter dingdanAdapter = null;
	Map<String, String> orderMap = new HashMap<String, String>();

	/** 进度条 */
	public ProgressDialog progressDialog = null;

	public AlertDialog.Builder dialogBuilder = null;
	public DialogInterface dialog = null;

	/**
	 * Created on the thread that constructs the activity, so Runnables posted to it run there, not
	 * on the worker threads.
	 */
	final Handler handler = new Handler();

	final Runnable orderStatusRefresher = new OrderStatusRefresher(
			this);

	final Runnable dingdanSaveTask = new DingdanSaveTask(this);

	final Runnable passwordErrorHandler = new PasswordErrorHandler(
			this);

	@SuppressWarnings("unchecked")
	protected final void startSyncThread() {
		new DingdanLoadThread(this).start();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dingdan_layout);

		addMainMenu(this);

		
		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.dial_info_icon);
		progressDialog.setMessage(getString(R.string.info_handle_now));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		// Built once and hidden, so later steps only need to show or hide it.
		progressDialog.hide();



		// 取出所有订单
		localOrders = dingdanDao.getDingdans("");
		// The empty condition reads every order; " status = '00' " selects only orders with that
		// status.
		List nonFinishedOrders = dingdanDao.getDingdans(" status = '00' ");

		orderIds = "ABC";
		Iterator iterator = nonFinishedOrders.iterator();
		while (iterator.hasNext()) {
			Dingdan dingdan = (Dingdan) iterator.next();
			orderIds = orderIds + ";" + dingdan.getOrderId();
		}

		listView = (ListView) findViewById(R.id.dingdan_list);
		listView.setFastScrollEnabled(true);

		this.dingdanAdapter = new DingdanListAdapter(this);
		listView.setOnItemClickListener(this.itemClickListener);
		listView.setAdapter(dingdanAdapter);

		// 查询订单状态
		new DingdanStatusThread(this).start();

		Button okButton = (Button) findViewById(R.id.btn_sync);
		okButton.setOnClickListener(new DingdanLoginClickListener(this));

	}

	private AdapterView.OnItemClickListener itemClickListener = new DingdanItemClickListener(
			this);

}
