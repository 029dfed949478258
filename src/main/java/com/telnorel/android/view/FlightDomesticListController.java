/*
 * Lists domestic flight results for one leg at a time. onCreate reads the search fields, builds
 * the adapter, headers and the date and sort buttons, then shows the progress dialog and starts
 * loadFlights on a FlightDataLoadThread. The fields are public or package-visible so the listener,
 * thread and runnable classes built with this activity can read and replace them. flights is what
 * the adapter shows, sortedFlights is indexed through FlightSearchApi.pickResultByIndex, and
 * tripPhase is 1 for the outbound leg and 2 for the return leg. Calendar picks come back through
 * onActivityResult and trigger a reload, while Back in phase 2 restores the outbound list without
 * loading again.
 */
package com.telnorel.android.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.FlightSearchApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightDomesticListController extends BaseController {
	/**
	 * The list the adapter displays. When it is replaced, notifyDataSetChanged must be called, as
	 * in onKeyDown.
	 */
	public List<FlightDomestic> flights = new ArrayList<FlightDomestic>();

	public FlightDomestic selectedFlight = new FlightDomestic();

	private FlightDomestic cachedFlight = new FlightDomestic();

	private ListView listView = null;

	public FlightDomesticAdapter flightAdapter = null;

	/**
	 * Holds the per-leg results. onKeyDown picks the outbound list from it with the phase number.
	 */
	public List<List<FlightDomestic>> sortedFlights = null;

	public Map<String, String> airportNames = new HashMap<String, String>();

	public Map<String, String> airlineNames = new HashMap<String, String>();

	public int priceSortOrder = 1;

	public int timeSortOrder = 2;

	/**
	 * 1 while choosing the outbound flight, 2 while choosing the return. onActivityResult and
	 * onKeyDown both branch on it.
	 */
	int tripPhase = 1;

	public TextView legHeaderText = null;

	public TextView legDestinationText = null;

	public Button sortPriceButton = null;

	public Button sortTimeButton = null;

	/**
	 * Set in onCreate. onActivityResult and onKeyDown reuse it when rebuilding the leg header.
	 */
	public String outboundPrefix = "";

	public String returnPrefix = "";

	public ProgressDialog progressDialog = null;

	int resultIndex = 0;

	/**
	 * Copied from tripType in onCreate, so the trip type as it arrived is kept.
	 */
	int searchTripType = 0;

	final Handler handler = new Handler();

	final Runnable updateRunnable = new FlightDomesticListUpdateRunnable(this);

	private AdapterView.OnItemClickListener itemClickListener = new FlightDomesticItemClickListener(
			this);

	/**
	 * Loading runs on its own thread, and callers show progressDialog before calling this.
	 */
	protected final void loadFlights() {
		(new FlightDataLoadThread(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Results without an intent or without a selectDate extra are ignored, and nothing
		// reloads.
		if (intent == null) {

			return;
		}
		String date = intent.getStringExtra("selectDate");
		if (date == null) {
			return;
		}
		// One-way trip: the picked date becomes the departure date, the header is rebuilt and the
		// list reloads. A round trip still in phase 1 matches neither branch, so its picked date
		// is not applied.
		if (tripType == 1) {
			this.departDate = date;
			if (departDate != null && !departDate.equals("")
					&& !returnDate.equals("")) {
				Date d1 = DateUtil.parseDate(departDate, "yyyy-MM-dd");
				Date d2 = DateUtil.parseDate(returnDate, "yyyy-MM-dd");
				long t1 = d1.getTime();
				long t2 = d2.getTime();

			}
			this.departDate = date;
			this.legHeaderText.setText(outboundPrefix + this.departDate + " "
					+ this.fromName);
			progressDialog.show();
			loadFlights();
		} else if (tripPhase == 2) {
			if (this.departDate != null && date != null
					&& !departDate.equals("") && !date.equals("")) {
				Date d1 = DateUtil.parseDate(this.departDate, "yyyy-MM-dd");
				Date d2 = DateUtil.parseDate(date, "yyyy-MM-dd");
				long t1 = d1.getTime();
				long t2 = d2.getTime();
				if (t1 > t2) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.error_pre_day_2),
							Toast.LENGTH_LONG).show();
					return;
				}
			}

			this.returnDate = date;
			this.legHeaderText.setText(returnPrefix + this.returnDate + " "
					+ this.toName);
			progressDialog.show();
			loadFlights();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.domestic_flight_list_layout);
		// Only a warning: loading still starts at the end of onCreate.
		if (!isNetworkAvailable()) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.info_network_exceptional),
					Toast.LENGTH_LONG).show();
		}
		Bundle extras = getIntent().getExtras();
		// getExtras() is used without a null check, so this screen must be started with extras, as
		// DomesticController does.
		ticketType = extras.getInt("ticketType");
		tripType = extras.getInt("tripType");
		fromCode = extras.getString("fromCode");
		fromName = extras.getString("fromName");
		toCode = extras.getString("toCode");
		toName = extras.getString("toName");
		departDate = extras.getString("fromDate");
		returnDate = extras.getString("toDate");

		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.dial_info_icon);
		progressDialog.setMessage(getString(R.string.info_flight_search));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.hide();

		// tripPhase restarts at 1, and searchTripType keeps the trip type as it arrived.
		this.tripPhase = 1;
		this.resultIndex = 1;
		this.searchTripType = tripType;
		this.flightAdapter = new FlightDomesticAdapter(this);
		this.listView = ((ListView) findViewById(R.id.ticket_list));
		listView.setFocusableInTouchMode(true);
		listView.requestFocus();
		listView.setAdapter(this.flightAdapter);
		this.legHeaderText = ((TextView) findViewById(R.id.ticket_list_info1));
		this.legDestinationText = ((TextView) findViewById(R.id.ticket_list_info3));

		// The header prefix depends on the trip type. returnPrefix is always set, so it is ready
		// once the return leg begins.
		if (tripType == 1) {
			outboundPrefix = "选择航班　";
			this.legHeaderText.setText("选择航班 " + this.departDate + " "
					+ this.fromName);
		} else {
			outboundPrefix = "选择去程　";
			this.legHeaderText.setText(outboundPrefix + this.departDate + " "
					+ this.fromName);
		}
		returnPrefix = "选择返程　";
		this.legDestinationText.setText(this.toName);

		Button prevDayButton = (Button) findViewById(R.id.btn_prevday);
		Button nextDayButton = (Button) findViewById(R.id.btn_nextday);
		this.sortPriceButton = ((Button) findViewById(R.id.btn_sort_price));
		this.sortTimeButton = ((Button) findViewById(R.id.btn_sort_time));
		Button openCalendarBtn = (Button) findViewById(R.id.btn_date_choose);
		prevDayButton.setOnClickListener(new DecreaseDateClickListener(this));
		nextDayButton.setOnClickListener(new IncreaseDateClickListener(this));
		this.sortPriceButton
				.setOnClickListener(new FlightDomesticSortPriceClickListener(this));
		this.sortTimeButton
				.setOnClickListener(new FlightDomesticSortTimeClickListener(this));
		openCalendarBtn.setOnClickListener(new OpenCalendarClickListener(this));
		addMainMenu(this);
		// Item clicks go to FlightDomesticItemClickListener, which receives this activity.
		listView.setOnItemClickListener(this.itemClickListener);
		progressDialog.show();
		loadFlights();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back from the return leg goes to the outbound list first
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// Back is consumed only in tripPhase 2. There it restores the outbound header and list
			// from sortedFlights instead of leaving the screen. Repeated key events are ignored.
			// resultIndex follows the phase, so a reload still running lands on the outbound list.
			if (this.tripPhase == 2) {
				this.tripPhase = 1;
				this.resultIndex = this.tripPhase;
				this.legHeaderText.setText(outboundPrefix + departDate + " "
						+ fromName);
				this.legDestinationText.setText(toName);
				this.flights = FlightSearchApi.pickResultByIndex(
						this.tripPhase, this.sortedFlights);
				this.flightAdapter.notifyDataSetChanged();
				return true;
			}
		}
		// Other keys, and Back outside phase 2, get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.mobclick.android.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.mobclick.android.MobclickAgent.onPause(this);
	}

}
