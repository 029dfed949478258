/*
 * Passenger entry and order submission screen for domestic flights. The constructor installs the
 * inherited dateSetListener. onCreate reads the search fields and both chosen flights from the
 * extras, sizes list rows by screen density, pre-fills the phone, and wires each button to a
 * listener class built with this activity. It then loads stored passengers with idtype '1' to
 * decide whether the list or the empty text shows. The public string fields for names, birthdays,
 * card numbers, phones, pnr, submitResponse and passengerPriceXml are for those listeners and for
 * FlightDomesticOrderSaveTask, posted through handler, which is bound to the thread that
 * constructs the activity.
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
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.PassengerDao;
import com.telnorel.android.db.pojo.Config;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.db.pojo.Passenger;

import java.util.ArrayList;
import java.util.List;

public class FlightDomesticOrderController extends BaseController {

	public EditText birthdayInput;

	public EditText nameInput;

	public EditText idInput;

	public TextView editIdView;

	public EditText phoneInput;

	ListView passengerList;

	TextView noDataView;

	public Passenger passenger;

	public FlightDomestic goFlight = new FlightDomestic();

	public FlightDomestic backFlight = new FlightDomestic();

	public List pricedPassengers = new ArrayList();

	public String orderId = "";

	public String submitResponse = "";

	public String pnr = "";

	public String passengerNames = "";

	public String passengerBirthdays = "";

	/**
	 * A count kept beside the delimited passenger strings. It starts at zero.
	 */
	public int passengerCount = 0;

	public String passengerCardNos = "";

	public String passengerPhones = "";

	public String totalPrice = "0.0";

	public String passengerPriceXml = "";

	/**
	 * Row height of the passenger list. 55 is kept for densities that onCreate does not match.
	 */
	public int itemHeight = 55;

	public DomesticPassengerAdapter passengerAdapter = null;

	public ProgressDialog progressDialog = null;

	final Handler handler = new Handler();

	final Runnable updateRunnable = new FlightDomesticOrderSaveTask(this);

	List selectedPassengers = new ArrayList();

	private AdapterView.OnItemClickListener itemClickListener = new FlightDomesticOrderItemClickListener(
			this);

	/**
	 * Set at construction, so the inherited listener already exists before onCreate or any date
	 * dialog runs.
	 */
	public FlightDomesticOrderController() {

		this.dateSetListener = new FlightDomesticDateSetListener(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.domestic_flight_order_layout);

		Bundle extras = getIntent().getExtras();
		// Without extras, the flights stay the empty FlightDomestic instances and orderId stays
		// "".
		if (extras != null) {
			this.ticketType = extras.getInt("ticketType");
			this.tripType = extras.getInt("tripType");
			this.fromCode = extras.getString("fromCode");
			this.fromName = extras.getString("fromName");
			this.toCode = extras.getString("toCode");
			this.toName = extras.getString("toName");
			this.departDate = extras.getString("fromDate");
			this.returnDate = extras.getString("toDate");
			this.orderId = extras.getString("orderId");

			this.goFlight = ((FlightDomestic) extras
					.getSerializable("flight_domestic_go"));
			this.backFlight = ((FlightDomestic) extras
					.getSerializable("flight_domestic_back"));

		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.dial_info_icon);
		progressDialog.setMessage(getString(R.string.info_save_order_now));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.hide();

		// list item height depends on the screen density
		int dpi = this.getDensityDpi();
		if (dpi == DisplayMetrics.DENSITY_LOW) {
			this.itemHeight = 50;
		} else if (dpi == DisplayMetrics.DENSITY_MEDIUM) {
			this.itemHeight = 55;
		} else if (dpi == DisplayMetrics.DENSITY_HIGH) {
			this.itemHeight = 83;
		}

		this.passengerList = ((ListView) findViewById(android.R.id.list));
		this.noDataView = ((TextView) findViewById(R.id.no_data));
		Button submitButton = (Button) findViewById(R.id.btn_submit);
		Button saveButton = (Button) findViewById(R.id.btn_save);
		Button delButton = (Button) findViewById(R.id.btn_delete);
		Button nextButton = (Button) findViewById(R.id.btn_quick);
		ImageView birthdayPicker = (ImageView) findViewById(R.id.btn_passenger_birthday_pick);

		birthdayInput = (EditText) findViewById(R.id.passenger_birthday);

		nameInput = (EditText) findViewById(R.id.passenger_name);
		idInput = (EditText) findViewById(R.id.passenger_id);
		editIdView = (TextView) findViewById(R.id.passenger_editid);

		phoneInput = (EditText) findViewById(R.id.passenger_phone);

		ConfigDao configDao = new ConfigDao(getApplicationContext());
		Config config = configDao.getConfig();

		// The phone field is pre-filled from Config.getUpdateTime() only when that value is
		// non-null and non-empty.
		if (config != null && config.getUpdateTime() != null
				&& !config.getUpdateTime().equals("")) {

			phoneInput.setText(config.getUpdateTime());
		}

		nextButton
				.setOnClickListener(new FlightDomesticToNextListener(this));
		saveButton
				.setOnClickListener(new FlightDomesticPassengerSaveListener(
						this));
		// Save, delete, quick-next and submit each get their own listener built with this
		// activity, so they share its input fields and lists.
		delButton.setOnClickListener(new FlightDomesticPassengerDeleteClickListener(this));
		birthdayPicker
				.setOnClickListener(new FlightDomesticBirthdayPickerClickListener(this));
		birthdayInput
				.setOnClickListener(new FlightDomesticBirthdayInputClickListener(this));
		submitButton.setOnClickListener(new PassengerSubmitClickListener(this));
		PassengerDao dao = new PassengerDao(this);
		// Only passengers stored with idtype '1' are loaded. The list is filled before the adapter
		// is built with this activity.
		this.selectedPassengers = dao
				.getPassengers("idtype='1'");

		// The list shows when passengers exist, otherwise the empty-state text shows. A null result
		// counts as empty.
		if (this.selectedPassengers != null && this.selectedPassengers.size() > 0) {
			passengerList.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		} else {
			passengerList.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		}
		// The adapter is attached in both branches, so a hidden, empty list still has one.
		this.passengerAdapter = new DomesticPassengerAdapter(this);
		this.passengerList.setAdapter(this.passengerAdapter);
		this.passengerList.setFastScrollEnabled(true);
		passengerList.setOnItemClickListener(itemClickListener);
		
		// The keyboard stays closed when the screen opens, even though the passenger inputs are
		// editable.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// All dialog ids go to the base class, where the date dialog wired through dateSetListener
		// is expected to be built.
		return super.onCreateDialog(id);

	}

}
