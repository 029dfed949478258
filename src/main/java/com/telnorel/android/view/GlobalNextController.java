/*
 * Order-confirmation step for an international trip: it reads the search and flight details from
 * the intent, shows the route and the adult price, tax and total, and looks up airport and airline
 * names for the outgoing and return flights. The names are stored by code in airportNames and in
 * the private airlineNames map, using IN queries built from the flights' codes. A stored config
 * value pre-fills the phone field. The more button gets GlobalOrderNextClickListener and submit
 * gets PhoneValidateClickListener. The progress dialog, handler and SaveGlobalOrderRunnable are
 * set up for saving the order.
 */
package com.telnorel.android.view;

import android.app.ProgressDialog;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.AirlineDao;
import com.telnorel.android.db.dao.AirportDao;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.pojo.Airline;
import com.telnorel.android.db.pojo.Airport;
import com.telnorel.android.db.pojo.Config;
import com.telnorel.android.db.pojo.FlightGlobal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GlobalNextController extends BaseController {

	public EditText phoneInput;

	public FlightGlobal goFlight = new FlightGlobal();
	public FlightGlobal backFlight = new FlightGlobal();

	private List flightList = new ArrayList();

	public Map<String, String> airportNames = new HashMap<String, String>();
	private Map airlineNames = new HashMap();

	public String ticketOrderId = "";
	public String orderId = "";
	public String canOrderAnswer = "";

	private String priceTaxValue = "0.0";
	public String adultPriceTax = "0.0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载视图
		setContentView(R.layout.global_next_layout);

		// 初始化按钮
		this.bindNavigationButtons();

		Bundle params = getIntent().getExtras();

		// Without extras every field keeps its default, including the freshly built FlightGlobal
		// objects and the "0.0" tax.
		if (params != null) {
			this.ticketType = params.getInt("ticketType");
			this.tripType = params.getInt("tripType");

			this.fromCode = params.getString("fromCode");
			this.fromName = params.getString("fromName");

			this.toCode = params.getString("toCode");
			this.toName = params.getString("toName");

			this.departDate = params.getString("fromDate");
			this.returnDate = params.getString("toDate");

			this.orderId = params.getString("orderId");
			this.ticketOrderId = params.getString("ticketOrderId");
			this.adultPriceTax = params.getString("adultPriceTax");
			
			this.goFlight = (FlightGlobal) params.getSerializable("flight_international_go");
			this.backFlight = (FlightGlobal) params.getSerializable("flight_international_back");
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.dial_info_icon);
		progressDialog.setMessage(getString(R.string.info_save_order_now));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.hide();

		TextView flightFromView = (TextView) findViewById(R.id.flight_from);
		TextView flightToView = (TextView) findViewById(R.id.flight_to);
		TextView flightArrowView = (TextView) findViewById(R.id.flight_arrow);
		
		TextView price1 = (TextView) this.findViewById(R.id.price_1_2);
		TextView price2 = (TextView) this.findViewById(R.id.price_2_2);
		TextView price3 = (TextView) this.findViewById(R.id.price_3_2);

		flightFromView.setText(fromName);
		flightToView.setText(toName);

		// 价格显示
		price1.setText(this.getString(R.string.RMB)
				+ goFlight.getAdultPrice());
		price2.setText(this.getString(R.string.RMB)
				+ adultPriceTax);
		// The total is the float sum of the two strings, so a price of "1200" and a tax of "300"
		// show 1500.0; both strings must parse as floats.
		price3.setText(this.getString(R.string.RMB)
				+ (Float.parseFloat(goFlight.getAdultPrice()) + Float.parseFloat(adultPriceTax)));

		// tripType 1 shows the one-way arrow text; any other value shows the round-trip text.
		if (tripType == 1) {
			flightArrowView.setText(R.string.info_flight_to);
		} else {
			flightArrowView.setText(R.string.info_flight_round);
		}

		// The outgoing flight goes first, then the return, each only when the extras supplied it.
		if (goFlight != null) {
			flightList.add(goFlight);
		}

		if (backFlight != null) {
			flightList.add(backFlight);
		}

		// 机场
		if (flightList != null && flightList.size() > 0) {

			// The leading 'TTTTT' literal keeps the IN list non-empty, so every code can be
			// appended with a ", " prefix.
			String airportWhere = " code IN('TTTTT'";

			Iterator ite = flightList.iterator();

			while (ite.hasNext()) {
				FlightGlobal f = (FlightGlobal) ite.next();

				airportWhere += ", " + quoteCode(f.getFromAirportCode()) + ", "
						+ quoteCode(f.getToAirportCode());
			}

			// With PEK→JFK out and JFK→PEK back, the clause becomes " code IN('TTTTT', 'PEK',
			// 'JFK', 'JFK', 'PEK') "; repeated codes do not change what IN matches.
			airportWhere += ") ";

			AirportDao airportDao = new AirportDao(this);

			List airports = airportDao.getAirports(airportWhere);

			ite = airports.iterator();

			while (ite.hasNext()) {
				Airport a = (Airport) ite.next();

				// Keyed by airport code; if a code appears in more than one row, the last name put
				// wins.
				airportNames.put(a.getCode(), a.getName());
			}

			// 航空公司
			String airlineWhere = " code IN('TTTTT'";

			ite = flightList.iterator();

			while (ite.hasNext()) {
				FlightGlobal f = (FlightGlobal) ite.next();

				airlineWhere += ", " + quoteCode(f.getAirLineCode());
			}

			airlineWhere += ") ";

			AirlineDao airlineDao = new AirlineDao(this);

			List airlines = airlineDao.getAirlines(airlineWhere);

			ite = airlines.iterator();

			while (ite.hasNext()) {
				Airline a = (Airline) ite.next();

				airlineNames.put(a.getCode(), a.getName());
			}
		}

		Button submitButton = (Button) this.findViewById(R.id.btn_submit);
		Button moreButton = (Button) this.findViewById(R.id.btn_more);

		phoneInput = (EditText) findViewById(R.id.passenger_phone);

		// 获取配置
		ConfigDao configDao = new ConfigDao(this.getApplicationContext());

		// Only a non-empty getUpdateTime() value is copied into the phone field; a null config or
		// an empty value leaves the field blank.
		Config config = configDao.getConfig();

		// 自动填写手机号
		if (config != null && config.getUpdateTime() != null
				&& !config.getUpdateTime().equals(""))
			phoneInput.setText(config.getUpdateTime());

		moreButton.setOnClickListener(new GlobalOrderNextClickListener(this));
		
		// 提交订单
		submitButton.setOnClickListener(new PhoneValidateClickListener(this));

		// Keeps the soft keyboard closed when the screen opens, even though the screen holds the
		// phone EditText.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * sqlEscapeString wraps the text in single quotes and doubles any embedded quote, so O'X
	 * becomes 'O''X'; String.valueOf turns a null code into the text null, quoted as 'null'.
	 */
	private static String quoteCode(String code) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(code));
	}

	public ProgressDialog progressDialog = null;

	final Handler handler = new Handler();

	final Runnable updateTask = new SaveGlobalOrderRunnable(this);
}
