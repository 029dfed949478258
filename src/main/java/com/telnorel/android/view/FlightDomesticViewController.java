/*
 * Shows the details of a domestic flight booking: the outbound leg, the return leg for round
 * trips, fares and taxes, and either the passenger's current search or a stored order. onCreate
 * takes trip data from the launching intent's extras, or, when an orderId is given, from a saved
 * order whose search and flights are hex-serialized objects. The order's status code picks the
 * label, visibility and click listener of the single action button. Airport and airline codes from
 * both legs are resolved to names with one query each, then bound into the go and back panels.
 * Listener and runnable helpers are each constructed with this controller and share its public
 * fields.
 */
package com.telnorel.android.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.AirlineDao;
import com.telnorel.android.db.dao.AirportDao;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Airline;
import com.telnorel.android.db.pojo.Airport;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.db.pojo.PassengerInfo;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.FlightDataParser;
import com.telnorel.android.util.TicketStatusUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightDomesticViewController extends BaseController
{
    /**
     * Collects the go and back flights so that a single airport query and a single airline query
     * cover both legs.
     */
    private List flights = new ArrayList();
    public FlightDomestic goFlight = new FlightDomestic();
    public FlightDomestic backFlight = new FlightDomestic();
    /**
     * Maps an airport code to its display name; it is filled in onCreate before any panel text is
     * set.
     */
    public Map airportNames = new HashMap();
    private Map airlineNames = new HashMap();
    public List<FlightDomestic> goResults = null;
    public List<FlightDomestic> backResults = null;
    /**
     * Running fare total in onCreate: class price plus airport tax plus fuel surcharge for the go
     * leg, with the back leg added on round trips; it stays 0 when the order's flag is "1".
     */
    float totalPrice = (float)0;
    
    public String orderId = "";
    public String canOrderAnswer = "";
    public String goSegmentId = "";
    public String backSegmentId = "";
    public int priceLeg = 1;
    public String yClassPrice = "";
    /**
     * Default row height for price lists; onCreate overwrites it for low, medium and high density
     * screens when no order is shown.
     */
    public int priceRowHeight = 45;

    /**
     * The go-leg other-price views are looked up in onCreate; their back-leg counterparts are
     * looked up only when tripType is 2 and otherwise stay null.
     */
    private ImageView goOtherPriceView = null;
    private ImageView goOtherPriceDivLine = null;
    private LinearLayout goOtherPriceWrap = null;
    public ImageView goOtherPriceLine = null;
    public ListView goOtherPriceList = null;
    private TextView goOtherPriceTitle = null;
    
    private ImageView backOtherPriceView = null;
    private ImageView backOtherPriceDivLine = null;
    private LinearLayout backOtherPriceWrap = null;
    public ImageView backOtherPriceLine = null;
    public ListView backOtherPriceList = null;
    private TextView backOtherPriceTitle = null;

    /**
     * Created in onCreate and hidden at once, so that code holding this controller can show it
     * later.
     */
    public ProgressDialog loadingDialog = null;
    
    /**
     * Built during field initialization, so the Handler binds to the looper of the thread that
     * constructs the activity.
     */
    final Handler handler = new Handler();
    /**
     * Each task and item listener is handed this controller at construction, so it works on the
     * same shared fields.
     */
    final Runnable bookTask = new FlightDomesticBookRunnable(this);
    final Runnable otherPriceTask = new FlightDomesticOtherPriceRunnable(this);
    AdapterView.OnItemClickListener goItemClickListener = new FlightDomesticGoItemClickListener(this);
    AdapterView.OnItemClickListener backItemClickListener = new FlightDomesticBackItemClickListener(this);
    
    protected final void loadData()
    {
        // Each call starts a separate price-loading thread, so two calls run two loads at the same
        // time.
        new FlightDomesticPriceLoadThread(this).start();
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.domestic_flight_view_layout);
        
        // Values from the extras are read first; in order mode the deserialized search below
        // overwrites them.
        Bundle extrasBundle = this.getIntent().getExtras() ;
        ticketType = extrasBundle.getInt("ticketType") ;
        tripType = extrasBundle.getInt("tripType") ;
        fromCode = extrasBundle.getString("fromCode") ;
        fromName = extrasBundle.getString("fromName") ;
        toCode = extrasBundle.getString("toCode") ;
        toName = extrasBundle.getString("toName") ;
        departDate = extrasBundle.getString("fromDate") ;
        returnDate = extrasBundle.getString("toDate") ;
        goFlight = (FlightDomestic)extrasBundle.getSerializable("flight_domestic_go") ;
        backFlight = (FlightDomestic)extrasBundle.getSerializable("flight_domestic_back") ;
        
        Button buyButton = (Button) findViewById(R.id.btn_order);
        // A null or empty orderId means a fresh search (the buy button gets a refresh listener);
        // any other value loads the stored order and shows it.
        orderId = extrasBundle.getString("orderId");

        Dingdan order = null;
        if(null == orderId || orderId.equals("")){
        	buyButton.setOnClickListener(new RefreshFlightClickListener(this));
        }else{
        	DingdanDao dao = new DingdanDao(this);
        	order = dao.getDingdanByOrderId(orderId);
        	
        	Search search = null;
        	try{
        		// The order keeps its search, go flight and back flight as hex strings that
        		// BaseSerializer.fromHex turns back into objects.
        		search = (Search)BaseSerializer.fromHex(order.getSearch());
        		if(null == search) return;
        		
        		// Trip and ticket types are stored as strings in the search and parsed here; a
        		// non-numeric value throws and is caught below.
        		ticketType = Integer.parseInt( search.getTicketType() );
        		tripType = Integer.parseInt( search.getTripType() );
        		fromCode = search.getFromCode();
        		fromName = search.getFromName();
        		toCode = search.getToCode();
        		toName = search.getToName();
        		departDate = search.getFromDate();
        		returnDate = search.getToDate();
        		
        		goFlight = (FlightDomestic)BaseSerializer.fromHex(order.getGo());
        		if(null == goFlight) return;
        		
        		// The back flight is restored only for trip type "2"; otherwise backFlight keeps
        		// whatever the extras held.
        		if(search.getTripType().equals("2")){
        			backFlight = (FlightDomestic)BaseSerializer.fromHex(order.getBack());
        			if(null == backFlight) return;
        		}
        	}catch(Exception ex){
        		// Any failure while restoring returns from onCreate before the loading dialog is
        		// built and before any flight fields are filled.
        		return;
        	}
        	
        	// Both dates are parsed with day precision, so a flight departing today still passes
        	// the test below.
        	Date 	flightDate = DateUtil.parseDate(departDate,"yyyy-MM-dd");
        	Date  currentDate = DateUtil.parseCurrentDate("yyyy-MM-dd");
        	
        	// Status "0A" with a departure date today or later gets a pay action; the button is
        	// INVISIBLE, so it keeps its layout space but cannot be seen.
        	if( ( order.getStatus().equals("0A") ) && ( flightDate.getTime() >= currentDate.getTime() ) ){
               	buyButton.setVisibility(View.INVISIBLE);
            	buyButton.setText( getString( R.string.info_pay_now) );
            	buyButton.setOnClickListener(new FlightDomesticPayDialClickListener(this) );
            	
        	}else if(order.getStatus().equals("00") || order.getStatus().equals("01") || order.getStatus().equals("02") || 
        			order.getStatus().equals("03") || order.getStatus().equals("04") ){
        		// Status codes "00" through "04" remove the button and its space entirely with
        		// GONE.
        		buyButton.setVisibility(View.GONE);
        		
        	}else if(order.getStatus().equals("09") ){
        		// Status "09" sets a contact action on a hidden button instead of a pay action.
        		buyButton.setVisibility(View.INVISIBLE);
           	 	buyButton.setText( getString( R.string.info_contact) );
           	 	buyButton.setOnClickListener(new FlightDomesticContactDialClickListener(this) );
           	 	
        	}else if(TicketStatusUtil.ticketStatusLabel(order.getStatus(),search.getFromDate()).equals("已取消")){
           	 	buyButton.setText( getString( R.string.info_rebook) );
           	 	buyButton.setOnClickListener(new OpenDomesticCityClickListener(this) );
           	 
        	}else{
        		// Any other status, including "0A" with a past departure date, falls through to a
        		// hidden pay action.
        		buyButton.setVisibility(View.INVISIBLE);
           	 	buyButton.setText( getString( R.string.info_pay_now) );
           	 	buyButton.setOnClickListener(new FlightDomesticPayDialClickListener(this) );
           	 	// The status is changed on the in-memory order only, so the label on the status
           	 	// line below is computed from "0A".
           	 	order.setStatus("0A");
           	 	
        	}  
        	
            RelativeLayout contentLayout = (RelativeLayout)this.findViewById(R.id.flight_content);
            TextView  dingdanNoTextView =(TextView) findViewById(R.id.dingdan_no);
            TextView  statusTextView =(TextView) findViewById(R.id.flight_status);
            TextView  titleTextView =(TextView) findViewById(R.id.title_filght_detail);
            
            dingdanNoTextView.setText(order.getOrderId());
            // departDate already equals search.getFromDate() at this point, so this label uses the
            // same date as the branch test above.
            statusTextView.setText(TicketStatusUtil.ticketStatusLabel(order.getStatus(), departDate));
            contentLayout.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.GONE);
        }

        // The spinner dialog can be cancelled and starts hidden; hide() is called before it has
        // ever been shown.
        loadingDialog = new  ProgressDialog(this);
        loadingDialog.setIcon(R.drawable.dial_info_icon);
        loadingDialog.setMessage( getString(R.string.loading_message) );
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(true);
        loadingDialog.hide();
        
        // Null legs are skipped, so a one-way search adds only the go flight to the query list.
        if (null != goFlight)
            flights.add(goFlight);

        if (null != backFlight)
            flights.add(backFlight);
        
        if (null != flights && flights.size() > 0) {
            // 'TTTTT' keeps the IN list valid before any code is appended
            String airportWhereClause = " code IN('TTTTT'" ;
            // Each leg adds its escaped board and off points; for two legs AAA→BBB and BBB→AAA
            // this builds " code IN('TTTTT', 'AAA', 'BBB', 'BBB', 'AAA') ".
            for(FlightDomestic flight : (List<FlightDomestic>)flights){
                airportWhereClause  += ", " + "'" + escapeSql(flight.getBoardPoint()) + "', '" + escapeSql(flight.getOffPoint()) + "'" ;
            }
            airportWhereClause += ") " ;
            AirportDao airportDao = new AirportDao(this);
            List<Airport> airports = airportDao.getAirports(airportWhereClause) ;
            // When the query returns a code twice, the later row replaces the earlier one under
            // the same key.
            for(Airport airport : airports) {
                airportNames.put(airport.getCode(), airport.getName()) ;
            }
            
            // Built the same way as the airport clause, but with one carrier code per leg.
            String airlineWhereClause = " code IN('TTTTT'" ;
            for(FlightDomestic flight : (List<FlightDomestic>)flights){
                airlineWhereClause  += ", " + "'" + escapeSql(flight.getCarrier()) + "'" ;
            }
            airlineWhereClause += ") " ;
            AirlineDao airlineDao = new AirlineDao(this);
            List<Airline> airlines = airlineDao.getAirlines(airlineWhereClause) ;
            for(Airline airline : airlines) {
                airlineNames.put(airline.getCode(), airline.getName()) ;
            }
        }

        TextView goDate = (TextView)findViewById(R.id.go_content_date) ;
        
        ImageView goAirlineLogo =(ImageView) findViewById(R.id.go_airline_logo) ;
        TextView goAirline = (TextView)findViewById(R.id.go_airline_name) ;
        TextView goFlightNumber = (TextView)findViewById(R.id.go_flightNumber) ;
        TextView goCityName1 = (TextView)findViewById(R.id.go_city_name_1) ;
        TextView goTime1 = (TextView)findViewById(R.id.go_time_1) ;
        TextView goAirport1 = (TextView)findViewById(R.id.go_airport_1) ;
        
        TextView goCityName2 = (TextView)findViewById(R.id.go_city_name_2) ;
        TextView goTime2 = (TextView)findViewById(R.id.go_time_2) ;
        TextView goAirport2 = (TextView)findViewById(R.id.go_airport_2) ;
        
        TextView goPrice = (TextView)findViewById(R.id.go_price) ;
        TextView goFee = (TextView)findViewById(R.id.go_fee) ;
        TextView goPriceTotal = (TextView)findViewById(R.id.go_price_total) ;
        TextView goClass = (TextView)findViewById(R.id.go_class) ;
        TextView goTPM = (TextView)findViewById(R.id.go_tpm) ;
        goOtherPriceView = (ImageView)findViewById(R.id.go_other_price) ;
        goOtherPriceDivLine = (ImageView)findViewById(R.id.go_other_price_div_line) ;
        goOtherPriceWrap = (LinearLayout)findViewById(R.id.go_other_price_wrap) ;
        goOtherPriceLine = (ImageView)findViewById(R.id.go_other_price_line) ;
        goOtherPriceList = (ListView)findViewById(R.id.go_other_price_list) ;
        goOtherPriceTitle = (TextView)findViewById(R.id.go_other_price_title) ;
        TextView goClause = (TextView)findViewById(R.id.go_clause) ;

        goDate.setText(departDate);
        // The logo drawable name is "al_" plus the lower-cased carrier code; when no drawable has
        // that name, getIdentifier returns 0 and no background image is set.
        goAirlineLogo.setBackgroundResource(this.getResources().getIdentifier("al_" + goFlight.getCarrier().toLowerCase(), "drawable", "com.telnorel.android"));        
        // A carrier with no row in the airline table gives a null lookup, which the TextView shows
        // as empty text.
        goAirline.setText((CharSequence)this.airlineNames.get(goFlight.getCarrier())) ;
        goFlightNumber.setText(goFlight.getCarrier() + goFlight.getFlightNo()) ;
        goCityName1.setText(fromName) ;
        goTime1.setText(goFlight.getDepartureTime()) ;
        goAirport1.setText((CharSequence)this.airportNames.get(goFlight.getBoardPoint())) ;
        goCityName2.setText(toName) ;
        goTime2.setText(goFlight.getArrivalTime()) ;
        goAirport2.setText((CharSequence)this.airportNames.get(goFlight.getOffPoint())) ;
        
        // Orders with flag "1" show no per-leg fare data; their total comes from the order price
        // further down.
        if(null != order && order.getFlag().equals("1") ){
        	goPrice.setText("") ;
            goFee.setText("") ;
            goPriceTotal.setText("") ;
            goClass.setText("") ;
            goTPM.setText("") ;
            goClause.setText("-") ;
        }else{
	        goPrice.setText(getString(R.string.RMB) + goFlight.getClassPrice()) ;
	        goFee.setText(getString(R.string.RMB) + goFlight.getAirportTax() + " / " + getString(R.string.RMB) + goFlight.getFuelSurTax()) ;
	        // The three strings are parsed as floats and added; for "800", "50" and "120" the cell
	        // reads the RMB string followed by 970.0, and a non-numeric field throws
	        // NumberFormatException.
	        goPriceTotal.setText(getString(R.string.RMB) + (Float.parseFloat(goFlight.getClassPrice())
	                + Float.parseFloat(goFlight.getAirportTax())
	                + Float.parseFloat(goFlight.getFuelSurTax()))) ;
	        // Shows the class label from TicketStatusUtil, then the raw class code in full-width
	        // parentheses.
	        goClass.setText(TicketStatusUtil.ticketTypeLabel(goFlight.getClassCode()) + "（" + goFlight.getClassCode() +"）" ) ;
	        goTPM.setText(goFlight.getTPM()) ;
	        // The clause text is set only when the flight reports a transform clause; otherwise
	        // the layout's own text stays.
	        if (goFlight.getClassIsTransformClause() != null)
	            goClause.setText("退改签条款请致电查询") ;
	        // The same sum as the displayed go total, kept as the starting value for the
	        // round-trip total.
	        totalPrice = Float.parseFloat(goFlight.getClassPrice())
            + Float.parseFloat(goFlight.getAirportTax())
            + Float.parseFloat(goFlight.getFuelSurTax()) ;
        }    
        
        // tripType is 2 either from the extras or from the restored search; only then are the
        // back-leg rows found, made visible and filled.
        if (tripType == 2) {
            RelativeLayout backContent = (RelativeLayout)this.findViewById(R.id.back_content) ;
            LinearLayout backContentHeader =(LinearLayout) findViewById(R.id.back_content_header);
            LinearLayout backContentPlace1 =(LinearLayout) findViewById(R.id.back_content_place1);
            LinearLayout backContentPlace2 =(LinearLayout) findViewById(R.id.back_content_place2);
            
            backContentHeader.setVisibility(View.VISIBLE);
            backContentPlace1.setVisibility(View.VISIBLE);
            backContentPlace2.setVisibility(View.VISIBLE);

            TextView backDate = (TextView)findViewById(R.id.back_content_date) ;
            
            ImageView backAirlineLogo =(ImageView) findViewById(R.id.back_airline_logo) ;
            TextView backAirline = (TextView)findViewById(R.id.back_airline_name) ;
            TextView backFlightNumber = (TextView)findViewById(R.id.back_flightNumber) ;
            TextView backCityName1 = (TextView)findViewById(R.id.back_city_name_1) ;
            TextView backTime1 = (TextView)findViewById(R.id.back_time_1) ;
            TextView backAirport1 = (TextView)findViewById(R.id.back_airport_1) ;
            
            TextView backCityName2 = (TextView)findViewById(R.id.back_city_name_2) ;
            TextView backTime2 = (TextView)findViewById(R.id.back_time_2) ;
            TextView backAirport2 = (TextView)findViewById(R.id.back_airport_2) ;
            
            TextView backPrice = (TextView)findViewById(R.id.back_price) ;
            TextView backFee = (TextView)findViewById(R.id.back_fee) ;
            TextView backPriceTotal = (TextView)findViewById(R.id.back_price_total) ;
            TextView backClass = (TextView)findViewById(R.id.back_class) ;
            TextView backTPM = (TextView)findViewById(R.id.back_tpm) ;
            backOtherPriceView = (ImageView)findViewById(R.id.back_other_price) ;
            backOtherPriceDivLine = (ImageView)findViewById(R.id.back_other_price_div_line) ;
            backOtherPriceWrap = (LinearLayout)findViewById(R.id.back_other_price_wrap) ;
            backOtherPriceLine = (ImageView)findViewById(R.id.back_other_price_line) ;
            backOtherPriceList = (ListView)findViewById(R.id.back_other_price_list) ;
            backOtherPriceTitle = (TextView)findViewById(R.id.back_other_price_title) ;
            TextView backClause = (TextView)findViewById(R.id.back_clause) ;
            
            backDate.setText(returnDate);

            backAirlineLogo.setBackgroundResource(this.getResources().getIdentifier("al_" + backFlight.getCarrier().toLowerCase(), "drawable", "com.telnorel.android"));
            backAirline.setText((CharSequence)airlineNames.get(backFlight.getCarrier())) ;
            backFlightNumber.setText(backFlight.getCarrier() + backFlight.getFlightNo()) ;
            // On the return leg the city names swap places: the trip's destination city is the
            // departure side.
            backCityName1.setText(toName) ;
            backTime1.setText(backFlight.getDepartureTime()) ;
            backAirport1.setText((CharSequence)this.airportNames.get(backFlight.getBoardPoint())) ;
            backCityName2.setText(fromName) ;
            backTime2.setText(backFlight.getArrivalTime()) ;
            backAirport2.setText((CharSequence)this.airportNames.get(backFlight.getOffPoint())) ;
            
            // Mirrors the go-leg rule: flag "1" blanks every back-leg fare cell.
            if(null != order && order.getFlag().equals("1") ){
            	backPrice.setText("") ;
                backFee.setText("") ;
                backPriceTotal.setText("") ;
                backClass.setText("") ;
                backTPM.setText("") ;
                backClause.setText("-") ;
            }else{
	            backPrice.setText(getString(R.string.RMB) + backFlight.getClassPrice()) ;
	            backFee.setText(getString(R.string.RMB) + backFlight.getAirportTax() + " / " + getString(R.string.RMB) + backFlight.getFuelSurTax()) ;
	            backPriceTotal.setText(getString(R.string.RMB) + (Float.parseFloat(backFlight.getClassPrice())
	                    + Float.parseFloat(backFlight.getAirportTax())
	                    + Float.parseFloat(backFlight.getFuelSurTax()))) ;
	            backClass.setText(TicketStatusUtil.ticketTypeLabel(backFlight.getClassCode()) + "（" + backFlight.getClassCode() + "）") ;
	            backTPM.setText(backFlight.getTPM()) ;
	            if (backFlight.getClassIsTransformClause() != null)
	                backClause.setText("退改签条款请致电查询") ;
	
	            // Adds the back-leg sum to the go total; 970.0 plus a back sum of 830.0 gives
	            // 1800.0 for the summary line.
	            totalPrice = totalPrice + Float.parseFloat(backFlight.getClassPrice())
	            + Float.parseFloat(backFlight.getAirportTax())
	            + Float.parseFloat(backFlight.getFuelSurTax()) ;
            }
            // The back panel container becomes visible only after every back-leg field is set.
            backContent.setVisibility(View.VISIBLE) ;
        }
        
        TextView priceFull = (TextView)findViewById(R.id.price) ;
        
        // The summary has three forms: flag-"1" orders show the order price and a passenger
        // description, other orders show the price per passenger plus one row for each passenger,
        // and fresh searches show the computed total.
        if(null != order ){
        	if(order.getFlag().equals("1") ){
        		priceFull.setText(getString( R.string.RMB) + order.getPrice() );	
        		
        		TextView passengerTextView =(TextView) findViewById(R.id.passenger_text);
                // The description is placed after a bold heading and a line break, and the whole
                // string is rendered as HTML.
                passengerTextView.setText( Html.fromHtml("<b>乘机人</b>：<br>" + order.getDescription()));
                passengerTextView.setVisibility(View.VISIBLE);
        	}else{
        		// For these orders the stored order price is shown as is; totalPrice is not used.
        		String price = order.getPrice();
        		
        		priceFull.setText( getString(R.string.RMB) + price + getString( R.string.each ));

        		LinearLayout passengerLinearLayout = (LinearLayout)this.findViewById(R.id.passenger_list);
   	            List list = FlightDataParser.parsePassengers(order.getData());
   	            
   	            // When the parsed list is null or empty, no rows are added and the passenger
   	            // container is not made visible here.
   	            if (null != list && list.size() > 0) {
   	                int i = 0 ;
   	                for(Object object : list) {
   	                    i++ ;
   	                    LayoutInflater inflater = getLayoutInflater();  
   	                    // Each row is inflated with a null parent and then attached by addView
   	                    // below.
   	                    View layout = inflater.inflate(R.layout.i_view_passenger_list_item, null);  
   	                    TextView name = (TextView)layout.findViewById(R.id.name) ;
   	                    TextView bprice = (TextView)layout.findViewById(R.id.price) ;
   	                    TextView tax = (TextView)layout.findViewById(R.id.tax) ;
   	                    TextView ttotal = (TextView)layout.findViewById(R.id.total) ;
   	                    
   	                    PassengerInfo passengerInfo = (PassengerInfo)object ;
   	                    name.setText(i+"\u3000"+passengerInfo.getName()) ;
   	                    bprice.setText(getString(R.string.RMB) + passengerInfo.getPrice()) ;
   	                    tax.setText(getString(R.string.RMB) + passengerInfo.getTax()) ;
   	                    ttotal.setText(getString(R.string.RMB) + passengerInfo.getTotalPrice()) ;
   	                    
   	                    passengerLinearLayout.addView(layout);
   	                }
   	            passengerLinearLayout.setVisibility(View.VISIBLE);
   	            }
        	}
        }else{
 	        // price row height by screen density (ldpi, mdpi, hdpi)
 	        if (getDensityDpi() == DisplayMetrics.DENSITY_LOW)
 	            priceRowHeight = 40 ;
 	        else if (getDensityDpi() == DisplayMetrics.DENSITY_MEDIUM)
 	            priceRowHeight = 45 ;
 	        else if (getDensityDpi() == DisplayMetrics.DENSITY_HIGH)
 	            priceRowHeight = 50 ;
             
 	        // A density outside the three tested buckets keeps the priceRowHeight already set (45
 	        // by default). The summary here uses the computed totalPrice, for example 1800.0 for a
 	        // round trip.
 	        priceFull.setText(getString(R.string.RMB) + totalPrice + getString( R.string.each ));
 	        // The other-price areas are made visible only for fresh searches, never when an order
 	        // is shown.
 	        goOtherPriceDivLine.setVisibility(View.VISIBLE) ;
 	        goOtherPriceWrap.setVisibility(View.VISIBLE) ;
            if (tripType == 2) {
                backOtherPriceDivLine.setVisibility(View.VISIBLE) ;
                backOtherPriceWrap.setVisibility(View.VISIBLE) ;
            }
        }

        // Sets up the navigation buttons inherited from BaseController after the content views are
        // filled.
        bindNavigationButtons();
        // The go other-price view is always looked up, so its listeners attach whenever the layout
        // contains it.
        if (null != goOtherPriceView) {
            goOtherPriceView.setOnClickListener(new FlightDomesticGoPriceClickListener(this));
            goOtherPriceTitle.setOnClickListener(new FlightDomesticGoPriceTitleClickListener(this));
        }
        // backOtherPriceView is assigned only when tripType is 2, so one-way trips get no back-leg
        // price listeners.
        if (null != backOtherPriceView) {
            backOtherPriceView.setOnClickListener(new FlightDomesticBackPriceClickListener(this));
            backOtherPriceTitle.setOnClickListener(new FlightDomesticBackPriceTitleClickListener(this));
        }
    }
}
