/*
 * Shows the details of an international fare. The fare is either a fresh selection passed in the
 * intent or, when an orderId is given, a stored order whose search, ticket and flights are decoded
 * from hex-serialized fields. In order mode, the order's status and the departure date set the
 * label, visibility and listener of the single order button. Airport and airline names for all
 * legs are then fetched with one IN query each. The outbound leg, and the return leg when tripType
 * is 2, are filled from those maps, followed by the fare rules, the stay limits, and either
 * per-passenger prices from the order or the untaxed adult fare.
 */
package com.telnorel.android.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.AirlineDao;
import com.telnorel.android.db.dao.AirportDao;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Airline;
import com.telnorel.android.db.pojo.Airport;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.FlightInternational;
import com.telnorel.android.db.pojo.PassengerInfo;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.db.pojo.TicketInternational;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.FlightDataParser;
import com.telnorel.android.util.TicketStatusUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlightInternationalViewController extends BaseController{
	
	/** 单程或去程 */
	public TicketInternational ticket = new TicketInternational();
    public FlightInternational goFlight = new FlightInternational();
    
    /** 返程 */
    public FlightInternational backFlight = new FlightInternational();
    
    /**
     * Holds only the non-null legs, outbound first, and is used only to build the name lookup
     * queries.
     */
    private List flightList = new ArrayList();
    
    /**
     * Filled from the airport table and keyed by code; a code with no matching row has no entry
     * here.
     */
    public Map<String, String> airportNames = new HashMap<String, String>();
    private Map airlineNames = new HashMap();
    
    public String createdTicketOrderId = "";
    public String createdOrderId = "";
    public String canOrderReply = "";
    
    public ProgressDialog progressDialog = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.international_flight_view_layout);
        Bundle bundle = this.getIntent().getExtras();
        // getExtras() is dereferenced without a check, so this screen needs an intent that carries
        // extras.
        this.ticketType = bundle.getInt("ticketType");
        this.tripType = bundle.getInt("tripType");
        this.fromCode = bundle.getString("fromCode");
        this.fromName = bundle.getString("fromName");
        this.toCode = bundle.getString("toCode");
        this.toName = bundle.getString("toName");
        this.departDate = bundle.getString("fromDate");
        this.returnDate = bundle.getString("toDate");
        ticket = (TicketInternational)bundle.getSerializable("ticket_international");
        goFlight = (FlightInternational)bundle.getSerializable("flight_international_go");
        backFlight = (FlightInternational)bundle.getSerializable("flight_international_back");
        
        Button orderButton = (Button)findViewById(R.id.btn_order);
        Dingdan dingdan = null;
        
        String orderId = bundle.getString("orderId");
        // A non-empty orderId switches to order mode. Every search field, the ticket and the
        // flights are then replaced by values decoded from the stored order, and the copies in the
        // intent are dropped.
        if(orderId != null && !orderId.equals("")){
        	DingdanDao dingdanDao = new DingdanDao(this);
    		dingdan = dingdanDao.getDingdanByOrderId(orderId);
    		Search search = null;
    		try {
				// Search, ticket and flights are stored as hex strings of serialized objects. A
				// null result or any exception returns from onCreate at once, leaving the progress
				// dialog, flight views and prices unset.
				search = (Search)BaseSerializer.fromHex(dingdan.getSearch());
				if(search == null){
					return;
				}
				this.ticketType = Integer.parseInt(search.getTicketType());
                this.tripType = Integer.parseInt(search.getTripType());
                this.fromCode = search.getFromCode();
                this.fromName = search.getFromName();
                this.toCode = search.getToCode();
                this.toName = search.getToName();
                this.departDate = search.getFromDate();
                this.returnDate = search.getToDate();
                ticket = (TicketInternational)BaseSerializer.fromHex(dingdan.getTicket());
        		goFlight = (FlightInternational)BaseSerializer.fromHex(dingdan.getGo());
        		if(ticket == null || goFlight == null){
        			return;
        		}
        		// Only the trip type string "2" makes a return flight decoded and required.
        		if(search.getTripType().equals("2")){
        			backFlight = (FlightInternational)BaseSerializer.fromHex(dingdan.getBack());
        			if(backFlight == null){
            			return;
            		}
            	}
			} catch (Exception e) {
				return;
			}
			// Both dates are parsed at day precision, so a departure today still counts as not yet
			// past.
			Date d1 = DateUtil.parseDate(this.departDate, "yyyy-MM-dd");
        	Date d2 = DateUtil.parseCurrentDate("yyyy-MM-dd");
        	// Status 0A with a departure today or later gets the pay-now label and the dial
        	// listener, and the button is set invisible.
        	if(dingdan.getStatus().equals("0A") && d1.getTime() >= d2.getTime())
        	{
        		orderButton.setVisibility(View.INVISIBLE);
        		orderButton.setText(this.getString(R.string.info_pay_now));
        		orderButton.setOnClickListener(new FlightInternationalDialClickListener(this));
        	}
        	else if(!dingdan.getStatus().equals("00") && 
        		!dingdan.getStatus().equals("01") &&
        		!dingdan.getStatus().equals("02") &&
        		!dingdan.getStatus().equals("03") && 
        		!dingdan.getStatus().equals("04")
        		)
        	{
        		// Reached for statuses outside 00 to 04, including 0A once the departure is past.
        		// Status 09 gets the contact label. Otherwise a status labelled 已取消 (cancelled)
        		// offers a visible rebook button, and any other status is rewritten to 0A in
        		// memory. For example, 05 not labelled cancelled makes the status line below show
        		// the 0A label.
        		if(dingdan.getStatus().equals("09")){
        			orderButton.setVisibility(View.INVISIBLE);
            		orderButton.setText(this.getString(R.string.info_contact));
            		orderButton.setOnClickListener(new FlightInternationalDialListener(this));
        		}else{
        			if (TicketStatusUtil.ticketStatusLabel(dingdan.getStatus(), search.getFromDate()).equals("已取消"))
                	{
                		orderButton.setText(this.getString(R.string.info_rebook));
                		orderButton.setOnClickListener(new InternationalTicketClickListener(this));
                	}
        			else
                	{
                		orderButton.setVisibility(View.INVISIBLE);
                		orderButton.setText(this.getString(R.string.info_pay_now));
                		orderButton.setOnClickListener(new FlightInternationalHotlineClickListener(this));
                		dingdan.setStatus("0A");
                	}
        		}
        	}else{
        		// Statuses 00 to 04 remove the button along with its space.
        		orderButton.setVisibility(View.GONE);
        	}
        	
        	RelativeLayout flightLayout = (RelativeLayout)findViewById(R.id.flight_content);
        	TextView dingdanNoView = (TextView)findViewById(R.id.dingdan_no);
        	TextView statusView = (TextView)findViewById(R.id.flight_status);
        	TextView flightDetailView = (TextView)findViewById(R.id.title_filght_detail);
        	dingdanNoView.setText(dingdan.getOrderId());
        	// Uses the status that may have just been rewritten, and departDate, which here equals
        	// the search's from date.
        	statusView.setText(TicketStatusUtil.ticketStatusLabel(dingdan.getStatus(), this.departDate));
        	flightLayout.setVisibility(View.VISIBLE);
        	flightDetailView.setVisibility(View.GONE);
        }else{
        	// Without an order, the button gets the order listener and the order header views keep
        	// their layout visibility.
        	orderButton.setOnClickListener(new FlightInternationalOrderClickListener(this));
        }
        
        progressDialog = new ProgressDialog(FlightInternationalViewController.this);
        progressDialog.setIcon(R.drawable.dial_info_icon);
        progressDialog.setMessage(getString(R.string.loading_message));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.hide();
        
        TextView priceView = null;
        
        // A one-way selection can arrive with no return flight, since getSerializable returns null
        // for a missing key; only non-null legs are added.
        if(goFlight != null){
        	flightList.add(goFlight);
        }
        
        if(backFlight != null){
        	flightList.add(backFlight);
        }
        
        if(flightList != null && flightList.size() > 0){
        	// 单引号转义，代码只作为SQL字符串常量拼接
        	String airportCodes = " code IN('TTTTT'";
        	Iterator iter = flightList.iterator();
			while (iter.hasNext()) {
				FlightInternational flight = (FlightInternational)iter.next();
				airportCodes += ", '"+String.valueOf(flight.getFromAirportCode()).replace("'", "''")+"', '"+String.valueOf(flight.getToAirportCode()).replace("'", "''")+ "'";
			}
			airportCodes += ") ";
        	AirportDao airportDao = new AirportDao(this);
        	List l = airportDao.getAirports(airportCodes);
        	iter = l.iterator();
			while (iter.hasNext()) {
				Airport airport = (Airport)iter.next();
				// A code that appears on both legs simply overwrites the same key.
				airportNames.put(airport.getCode(), airport.getName());
			}
			
        	// Same pattern for airline codes, one code per leg.
        	String airlineCodes = " code IN('TTTTT'";
        	iter = flightList.iterator();
			while (iter.hasNext()) {
				FlightInternational flight = (FlightInternational)iter.next();
				airlineCodes += ", '"+String.valueOf(flight.getAirLineCode()).replace("'", "''")+"'";
			}
			airlineCodes += ") ";
        	AirlineDao airlineDao = new AirlineDao(this);
        	l = airlineDao.getAirlines(airlineCodes);
        	iter = l.iterator();
			while (iter.hasNext()) {
				Airline airline = (Airline)iter.next();
				airlineNames.put(airline.getCode(), airline.getName());
			}
        }
        
        TextView headerText = null;
        
        headerText = (TextView)findViewById(R.id.go_content_date);
        
        ImageView airlineLogoImageView = (ImageView)findViewById(R.id.go_airline_logo);
        TextView airlineNameTextView = (TextView)findViewById(R.id.go_airline_name);
        TextView flightNumberTextView = (TextView)findViewById(R.id.go_flightNumber);
        
		TextView fromNameTextView = (TextView)findViewById(R.id.go_city_name_1);
		TextView departTimeTextView = (TextView)findViewById(R.id.go_time_1);
		TextView fromAirportTextView = (TextView)findViewById(R.id.go_airport_1);
		
		TextView toNameTextView = (TextView)findViewById(R.id.go_city_name_2);
		TextView arrivalTimeTextView = (TextView)findViewById(R.id.go_time_2);
		TextView toAirportTextView = (TextView)findViewById(R.id.go_airport_2);

		headerText.setText(departDate);
		
		// The logo drawable is named al_ plus the lowercase airline code, so code CA looks up
		// al_ca. getIdentifier returns 0 when no such drawable exists. Both legs take their logo
		// and name from the ticket's airline code.
		int logoImage = getResources().getIdentifier("al_" + ticket.getAirLineCode().toLowerCase(), "drawable", "com.telnorel.android");
		airlineLogoImageView.setBackgroundResource(logoImage);
		
		airlineNameTextView.setText((CharSequence)airlineNames.get(ticket.getAirLineCode()));
		
		// Flag "1" orders show the flight's own airline code and leave both times blank. Other
		// cases, a null flag among them, combine the ticket's airline code with the flight number.
		if(dingdan != null && dingdan.getFlag() != null && dingdan.getFlag().equals("1")){
			flightNumberTextView.setText(goFlight.getAirLineCode() + goFlight.getFlightNumber());
			departTimeTextView.setText("");
			arrivalTimeTextView.setText("");
		}else{
			flightNumberTextView.setText(ticket.getAirLineCode() + goFlight.getFlightNumber());
			// Departure and arrival are parsed in yyyy-MM-dd HH:mm form and reformatted to hour
			// and minute only.
			departTimeTextView.setText(DateUtil.formatDate(DateUtil.parseDate(goFlight.getToDateTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
			arrivalTimeTextView.setText(DateUtil.formatDate(DateUtil.parseDate(goFlight.getAriDateTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
		}
		
		fromNameTextView.setText(fromName);
		fromAirportTextView.setText(airportNames.get(goFlight.getFromAirportCode()));
		
		toNameTextView.setText(toName);
		toAirportTextView.setText(airportNames.get(goFlight.getToAirportCode()));
        
        
		// tripType 2 reveals the return block, rebinds the same local view variables to its ids,
		// and fills them the same way as the outbound leg.
		if(tripType == 2){
			LinearLayout headerLayout = (LinearLayout)findViewById(R.id.back_content_header);
	        LinearLayout contentLayout = (LinearLayout)findViewById(R.id.back_content_description_top);
			
	        headerLayout.setVisibility(View.VISIBLE);
	        contentLayout.setVisibility(View.VISIBLE);
			
			headerText = (TextView)findViewById(R.id.back_content_date);
	        
	        airlineLogoImageView = (ImageView)findViewById(R.id.back_airline_logo);
	        airlineNameTextView = (TextView)findViewById(R.id.back_airline_name);
	        flightNumberTextView = (TextView)findViewById(R.id.back_flightNumber);
	        
			fromNameTextView = (TextView)findViewById(R.id.back_city_name_1);
			departTimeTextView = (TextView)findViewById(R.id.back_time_1);
			fromAirportTextView = (TextView)findViewById(R.id.back_airport_1);
			
			toNameTextView = (TextView)findViewById(R.id.back_city_name_2);
			arrivalTimeTextView = (TextView)findViewById(R.id.back_time_2);
			toAirportTextView = (TextView)findViewById(R.id.back_airport_2);

			headerText.setText(returnDate);
			// Reuses the logo id already computed for the outbound leg.
			airlineLogoImageView.setBackgroundResource(logoImage);
			
			airlineNameTextView.setText((CharSequence)airlineNames.get(ticket.getAirLineCode()));
			
			if(dingdan != null && dingdan.getFlag() != null && dingdan.getFlag().equals("1")){
				flightNumberTextView.setText(backFlight.getAirLineCode() + backFlight.getFlightNumber());
				departTimeTextView.setText("");
				arrivalTimeTextView.setText("");
			}else{
				flightNumberTextView.setText(ticket.getAirLineCode() + backFlight.getFlightNumber());
				departTimeTextView.setText(DateUtil.formatDate(DateUtil.parseDate(backFlight.getToDateTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
				arrivalTimeTextView.setText(DateUtil.formatDate(DateUtil.parseDate(backFlight.getAriDateTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
			}
			
			// City names swap for the return leg, which departs from toName and lands at fromName.
			// Airport names still come from the return flight's own codes.
			fromNameTextView.setText(toName);
			fromAirportTextView.setText(airportNames.get(backFlight.getFromAirportCode()));
			
			toNameTextView.setText(fromName);
			toAirportTextView.setText(airportNames.get(backFlight.getToAirportCode()));
		}
		
        
        // A null or empty description shows the placeholder.
        String attention = ticket.getDescription();
        
        TextView clauseText = (TextView)findViewById(R.id.flight_clause);
		TextView remainTimeView = (TextView)findViewById(R.id.flight_remain_time);
		
		// Strips the black font tag and turns break tags into newlines. "</font><br>" is replaced
		// before "<br>", so such a pair becomes one newline with no stray closing tag left behind.
		// replaceAll treats these as regular expressions, but none of them contain special
		// characters.
		if(attention != null && !attention.equals("")){
			attention = attention.replaceAll("<font color=Black>", "");
        	attention = attention.replaceAll("</font><br>", "\n");
        	attention = attention.replaceAll("<br>", "\n");
        	attention = attention.replaceAll("<br />", "\n");
        	clauseText.setText(attention);
		}else{
			clauseText.setText(this.getString(R.string.nil));
		}
		
		if(dingdan != null && dingdan.getFlag() != null && dingdan.getFlag().equals("1")){
			remainTimeView.setText("");
		}else{
			// Joins the minimum stay, the day string, the remain_time_did string, the maximum stay
			// and the day string again.
			remainTimeView.setText(ticket.getMinRemain() + this.getString(R.string.day) + this.getString(R.string.remain_time_did) + ticket.getMaxRemain() + this.getString(R.string.day)); 
		}
		
		priceView = (TextView)findViewById(R.id.price);
		
		// With an order, the total comes from the order's price. In both branches the plain price
		// view is hidden and the price text view is shown instead.
		if(dingdan != null){
			TextView priceTextView = (TextView)findViewById(R.id.price_text);
			priceTextView.setText(this.getString(R.string.flight_total_price) + this.getString(R.string.RMB) + dingdan.getPrice());
			priceTextView.setVisibility(View.VISIBLE);
			priceView.setVisibility(View.GONE);
			// Orders not flagged "1" list passengers parsed from the order data, one inflated row
			// each, numbered from 1 with a full-width space before the name. Flagged orders show
			// their description as HTML under a bold heading.
			if(dingdan.getFlag() == null || !dingdan.getFlag().equals("1")){
				LinearLayout passengerListView = (LinearLayout)findViewById(R.id.passenger_list);
				List l = FlightDataParser.parsePassengers(dingdan.getData());
				Iterator iter = l.iterator();
				int i = 0;
				while (iter.hasNext()) {
					PassengerInfo passenger = (PassengerInfo)iter.next();
					i++;
					View view = this.getLayoutInflater().inflate(R.layout.i_view_passenger_list_item, null);
					TextView nameTextView = (TextView)view.findViewById(R.id.name);
			        TextView priceTextView2 = (TextView)view.findViewById(R.id.price);
			        TextView taxTextView2 = (TextView)view.findViewById(R.id.tax);
			        TextView totalTextView2 = (TextView)view.findViewById(R.id.total);
			        
					nameTextView.setText(i + "　" + passenger.getName());
					priceTextView2.setText(this.getString(R.string.RMB) + passenger.getPrice());
					taxTextView2.setText(this.getString(R.string.RMB) + passenger.getTax());
					totalTextView2.setText(this.getString(R.string.RMB) + passenger.getTotalPrice());
					// Rows are appended in parse order, and the container is made visible even
					// when no rows were added.
					passengerListView.addView(view);
				}
				passengerListView.setVisibility(View.VISIBLE);
			}else{
				TextView passengerText = (TextView)findViewById(R.id.passenger_text);
				passengerText.setText(Html.fromHtml("<b>乘机人</b>：<br>" + dingdan.getDescription()));
				passengerText.setVisibility(View.VISIBLE);
			}
		}else{
			TextView priceTextView = (TextView)findViewById(R.id.price_text);
			// Without an order, only the adult fare is shown, marked as excluding tax.
			priceTextView.setText("成人：" + this.getString(R.string.RMB) + ticket.getAdultPrice() + "（未含税）");
			priceTextView.setVisibility(View.VISIBLE);
			priceView.setVisibility(View.GONE);
		}
        
		// Reached only when none of the early returns above were taken.
		this.bindNavigationButtons();
	}
	
	final Handler handler = new Handler();
	
	/**
	 * Built at construction with this controller; the handler above is bound to the constructing
	 * thread's looper.
	 */
	final Runnable refreshTask = new FlightInternationalBookingTask(this);
}
