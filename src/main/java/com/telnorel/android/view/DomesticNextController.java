/*
 * Confirmation screen for the chosen domestic flights. onCreate reads the search fields, the
 * outbound flight and the optional return flight from the intent extras, then shows fare, tax and
 * total prices. It fills name maps from the local airport and airline tables by building SQL IN
 * clauses from the flights' codes, and adds the computed total to the totalPrice string. It also
 * pre-fills the phone field from the stored Config. The submit and order buttons go to listener
 * classes built with this activity, which can reach the public fields, progressDialog, handler and
 * updateRunnable.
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
import com.telnorel.android.db.pojo.FlightDomestic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DomesticNextController extends BaseController {
	public EditText phoneInput;
	/**
	 * Holds the outbound flight and, when present, the return flight, in that order. It is filled
	 * in onCreate and is the source of the codes for both lookups.
	 */
	private List selectedFlights = new ArrayList();
	public FlightDomestic goFlight = new FlightDomestic();
	public FlightDomestic backFlight = new FlightDomestic();
	/**
	 * Maps airport code to display name, filled from AirportDao. A code that appears twice just
	 * overwrites the same entry.
	 */
	public Map airportNames = new HashMap();
	private Map airlineNames = new HashMap();
	public String orderId = "";
	public String canOrderAnswer = "";
	/**
	 * Kept as a string. onCreate parses it, adds the fresh total and stores the sum back, so it
	 * starts at "0.0".
	 */
	public String totalPrice = "0.0";
	public ProgressDialog progressDialog = null;
	final Handler handler = new Handler();
	/**
	 * Built with this activity so it can work on its fields when posted through handler.
	 */
	final Runnable updateRunnable = new OrderFinishRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.domestic_next_layout);
		bindNavigationButtons();

		Bundle extras = getIntent().getExtras();
		// Without extras, goFlight and backFlight stay the empty FlightDomestic instances the
		// fields were initialised with.
		if (extras != null) {
			ticketType = extras.getInt("ticketType");
			tripType = extras.getInt("tripType");
			fromCode = extras.getString("fromCode");
			fromName = extras.getString("fromName");
			toCode = extras.getString("toCode");
			toName = extras.getString("toName");
			departDate = extras.getString("fromDate");
			returnDate = extras.getString("toDate");
			orderId = extras.getString("orderId");

			goFlight = (FlightDomestic) extras.getSerializable("flight_domestic_go");
			backFlight = (FlightDomestic) extras.getSerializable("flight_domestic_back");

		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.dial_info_icon);
        progressDialog.setMessage(getString(R.string.info_save_order_now));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);	
        progressDialog.setCancelable(true);
        // Built hidden here. It is public so the listener classes can show it while the order is
        // being saved.
        progressDialog.hide();
         

		TextView fromName = (TextView) findViewById(R.id.flight_from);
		TextView toName = (TextView) findViewById(R.id.flight_to);
		TextView fromToInfo = (TextView) findViewById(R.id.flight_arrow);
		TextView main_price = (TextView) findViewById(R.id.price_1_2);
		TextView fuel_price = (TextView) findViewById(R.id.price_2_2);
		TextView total_price = (TextView) findViewById(R.id.price_3_2);

		fromName.setText(this.fromName);
		toName.setText(this.toName);

		// tripType 1 shows only the outbound leg. With class price "800", airport tax "50" and
		// fuel surcharge "110", the three views read RMB 800.0, RMB 160.0 and RMB 960.0, because
		// floats print with a decimal part.
		if (tripType == 1) {
			fromToInfo.setText( R.string.info_flight_to);
			main_price.setText(this.getString(R.string.RMB)
					+ Float.parseFloat(goFlight.getClassPrice()));
			fuel_price.setText(this.getString(R.string.RMB)
					+ (Float.parseFloat(goFlight.getAirportTax())
					+ Float.parseFloat(goFlight.getFuelSurTax())));
			total_price.setText(this.getString(R.string.RMB)
					+ (Float.parseFloat(goFlight.getClassPrice())
							+ Float.parseFloat(goFlight.getAirportTax()) + Float
							.parseFloat(goFlight.getFuelSurTax())));
		} else {
			fromToInfo.setText( R.string.info_flight_round);

			// A round trip sums class price, airport tax and fuel surcharge over both legs. The
			// fare and fee views show the per-category sums.
			float totalPrice = Float.parseFloat(goFlight.getClassPrice())
					+ Float.parseFloat(goFlight.getAirportTax())
					+ Float.parseFloat(goFlight.getFuelSurTax())
					+ Float.parseFloat(backFlight.getClassPrice())
					+ Float.parseFloat(backFlight.getAirportTax())
					+ Float.parseFloat(backFlight.getFuelSurTax());
			main_price.setText(this.getString(R.string.RMB)
					+ (Float.parseFloat(goFlight.getClassPrice()) + Float
							.parseFloat(backFlight.getClassPrice())));
			fuel_price.setText(this.getString(R.string.RMB)
					+ (Float.parseFloat(goFlight.getAirportTax())
							+ Float.parseFloat(goFlight.getFuelSurTax())
							+ Float.parseFloat(backFlight.getAirportTax()) + Float
							.parseFloat(backFlight.getFuelSurTax())));

			total_price.setText(this.getString(R.string.RMB) + totalPrice);
		}

		if (goFlight != null) {
			// Only non-null flights are added, so the list has either one or two entries.
			selectedFlights.add(goFlight);
		}

		if (backFlight != null) {
			selectedFlights.add(backFlight);
		}

		if (selectedFlights != null && selectedFlights.size() > 0) {

			// The fixed first literal means the list is never empty, and every appended code can
			// begin with ", ". For one flight from AAA to BBB the clause becomes " code
			// IN('TTTTT', 'AAA', 'BBB') ".
			String where_airport = " code IN('TTTTT'";
			for (Iterator it = selectedFlights.iterator(); it.hasNext();) {

				FlightDomestic domestic = (FlightDomestic) it.next();

				// Board and off points pass through quoteLiteral, so each one is quoted and
				// escaped before it goes into the SQL text.
				where_airport += ", " + quoteLiteral(domestic.getBoardPoint()) + ", "
						+ quoteLiteral(domestic.getOffPoint());
			}

			where_airport += ") ";

			AirportDao dao = new AirportDao(this);
			List airportList = dao.getAirports(where_airport);

			for (Iterator it = airportList.iterator(); it.hasNext();) {
				Airport air = (Airport) it.next();
				airportNames.put(air.getCode(), air.getName());
			}

			String where_airline = " code IN('TTTTT'";
			for (Iterator it = selectedFlights.iterator(); it.hasNext();) {

				FlightDomestic domestic = (FlightDomestic) it.next();

				// One carrier code per flight is added. For a round trip on the same carrier the
				// code appears twice, which IN accepts.
				where_airline += ", " + quoteLiteral(domestic.getCarrier());
			}
			where_airline += ") ";
			AirlineDao ari = new AirlineDao(this);
			List airlineList = ari.getAirlines(where_airline);

			for (Iterator it = airlineList.iterator(); it.hasNext();) {
				Airline airline = (Airline) it.next();
				airlineNames.put(airline.getCode(), airline.getName());
			}

		}

		// The total is computed again for this field. The return leg is added only when backFlight
		// is non-null. Outbound 800+50+110 with return 700+50+110 gives 1820.0.
		float totalPrice = Float.parseFloat(goFlight.getAirportTax())
				+ Float.parseFloat(goFlight.getFuelSurTax());

		float classPrice = Float.parseFloat(goFlight.getClassPrice());

		if (backFlight != null) {
			classPrice += Float.parseFloat(backFlight.getClassPrice());
			totalPrice += Float.parseFloat(backFlight.getAirportTax())
					+ Float.parseFloat(backFlight.getFuelSurTax());
		}
		totalPrice += classPrice;

		String total = totalPrice + "";
		float previousTotal = Float.parseFloat(this.totalPrice);

		// The new total is added to the previous field value. Since the field starts at "0.0", the
		// first run stores the total itself, for example "1820.0".
		this.totalPrice = Float.parseFloat(total) + previousTotal + "";

		Button submit = (Button) findViewById(R.id.btn_submit);
		Button toOrder = (Button) findViewById(R.id.btn_more);

		phoneInput = (EditText) findViewById(R.id.passenger_phone);

		ConfigDao configDao = new ConfigDao(getApplicationContext());
		Config config = configDao.getConfig();

		// The phone field is pre-filled from Config.getUpdateTime() only when that value is
		// non-null and non-empty.
		if (config != null && config.getUpdateTime() != null
				&& !config.getUpdateTime().equals("")) {
			// 设置手机号码
			phoneInput.setText(config.getUpdateTime());
		}

		toOrder
				.setOnClickListener(new DomesticNextOrderClickListener(this));
		submit.setOnClickListener(new DomesticNextSubmitClickListener(this));

		// Keeps the soft keyboard closed when the screen opens, even though phoneInput is
		// editable.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * String.valueOf turns null into the text "null". sqlEscapeString wraps the value in single
	 * quotes and doubles any quote inside it, so O'X becomes 'O''X'.
	 */
	private static String quoteLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
