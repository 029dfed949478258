/*
 * Shows a list of flight statuses, either for one flight number or for a departure-to-arrival
 * route, and starts loading it in the background. onCreate reads the airport codes or the flight
 * number from the intent extras, builds a spinner dialog and the list adapter, and picks the
 * header mode. It then wires the two sort buttons and the item listener, shows the dialog and
 * starts FlightStatusLoadThread with this controller. The handler field is created along with the
 * instance, on the thread that builds the activity, so Runnables posted through it run on the UI
 * thread.
 */
package com.telnorel.android.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.FlightStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightStatusListController extends BaseController {

	public List<FlightStatus> tickets = new ArrayList<FlightStatus>();

	private FlightStatus goFlightStatus = new FlightStatus();
	private FlightStatus backFlightStatus = new FlightStatus();

	private ListView ticketListView = null;
	public FlightStatusAdapter ticketAdapter = null;

	private Map cache = new HashMap();

	public Map<String, String> airlineNames = new HashMap<String, String>();

	public int airlineSortOrder = 1;
	public int startTimeSortOrder = 2;

	private TextView titleText = null;
	private TextView subtitleText = null;

	public Button airlineButton = null;
	public Button startTimeButton = null;

	public String flightNumber = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载视图
		setContentView(R.layout.flight_status_list_layout);

		// 网络状态
		if (!this.isNetworkAvailable()) {
			// A missing network only raises a long toast; the lookup below still starts.
			Toast.makeText(getApplicationContext(),
					getString(R.string.info_network_exceptional),
					Toast.LENGTH_LONG).show();
		}

		// 参数
		Bundle params = this.getIntent().getExtras();
		// getExtras() returns null when the starting intent carried no extras, so this screen
		// needs them to be present.
		this.fromCode = params.getString("fromCode");
		this.toCode = params.getString("toCode");
		this.flightNumber = params.getString("flightNumber");

		if (this.flightNumber == null || this.flightNumber.equals("")) {
			this.flightNumber = this.getIntent()
					.getStringExtra("flightNumber");
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.dial_info_icon);
		progressDialog.setMessage(getString(R.string.info_search_now));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		// The dialog is built hidden here and is shown only just before the load thread starts.
		progressDialog.hide();

		ticketAdapter = new FlightStatusAdapter(this);

		ticketListView = (ListView) this.findViewById(R.id.ticket_list);
		ticketListView.setFocusableInTouchMode(true);
		ticketListView.requestFocus();
		ticketListView.setAdapter(ticketAdapter);

		// A non-empty flight number selects the single-flight header and hides the route header;
		// otherwise the route header is filled from the two airport codes.
		if (this.flightNumber != null && !this.flightNumber.equals("")) {
			LinearLayout flight_number_line = (LinearLayout) findViewById(R.id.flight_number_line);
			LinearLayout flight_number_place = (LinearLayout) findViewById(R.id.flight_number_place);
			flight_number_line.setVisibility(View.VISIBLE);
			flight_number_place.setVisibility(View.GONE);

			// 航班号标题
			titleText = (TextView) findViewById(R.id.flight_number_title);
			// For flight number CA1234 the title reads "CA1234航班动态".
			titleText.setText(this.flightNumber + "航班动态");
		} else {
			// 机场
			titleText = (TextView) findViewById(R.id.ticket_list_info1);
			subtitleText = (TextView) findViewById(R.id.ticket_list_info3);

			// 机场显示
			titleText.setText("从 " + this.fromCode);
			// With fromCode PEK and toCode SHA, the two lines read "从 PEK" and "SHA 的航班".
			subtitleText.setText(this.toCode + " 的航班");
		}

		// 航空公司与起飞时间
		airlineButton = (Button) this.findViewById(R.id.btn_flight_status_airline);
		startTimeButton = (Button) this.findViewById(R.id.btn_flight_status_starttime);
		airlineButton.setOnClickListener(new FlightStatusAirlineSortClickListener(this));
		startTimeButton.setOnClickListener(new FlightStatusStartTimeSortClickListener(this));
				
		// 主菜单
		this.addMainMenu(this);

		// 航班列表
		ticketListView.setOnItemClickListener(itemClickListener);

		// 开始加载数据
		progressDialog.show();
		// The dialog is shown first so the spinner covers the wait while the thread runs with a
		// reference to this controller.
		new FlightStatusLoadThread(this).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Field initialisers run when the activity is constructed, before onCreate, so this listener
	 * already exists when the list is wired to it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new FlightStatusListItemClickListener(this);

	public ProgressDialog progressDialog = null;

	final Handler handler = new Handler();

	final Runnable updateTask = new FlightStatusRefreshTask(this);

}
