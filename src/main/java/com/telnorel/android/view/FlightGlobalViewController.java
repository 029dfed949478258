/*
 * Shows the detail screen for one international itinerary: the outbound flight, the return flight
 * for a round trip, the fare rules, the stay limits, the price and, for a saved order, its number,
 * status and passengers. onCreate first reads the search and flights from the launching intent.
 * When an orderId extra is present, it replaces them with the search and flights decoded from the
 * stored order, and it picks the single order button's text and click listener from the order
 * status. It then loads airport and airline display names from the local database for the codes of
 * the loaded flights. Finally it fills the layout from those maps, the flight objects and the
 * order.
 */
package com.telnorel.android.view;

import android.app.ProgressDialog;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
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
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.db.pojo.PassengerInfo;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.FlightDataParser;
import com.telnorel.android.util.FlightSearchApi;
import com.telnorel.android.util.TicketStatusUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlightGlobalViewController extends BaseController {

    /**
     * Replaced in onCreate by the serializable extra or by the order's stored go flight;
     * getSerializable returns null when the key is absent.
     */
    public FlightGlobal goFlight = new FlightGlobal(); //去程航班

    public FlightGlobal backFlight = new FlightGlobal(); //返程航班

    /**
     * Holds goFlight and, when non-null, backFlight; it is read only to build the code lists for
     * the name lookups.
     */
    private List flightList = new ArrayList(); //航班信息列表

    //机场三字代码和中文名称对应
    public Map<String, String> airportNames = new HashMap<String, String>();

    //航司三字代码和中文名称对应
    private Map airlineNames = new HashMap();

    public String ticketOrderId = "";
    public String orderId = "";
    public String canOrderAnswer = "";
    public String adultPriceTax = "";

    public ProgressDialog progressDialog = null;

    /**
     * Built while the activity object is constructed, so it binds to the main thread's looper and
     * anything posted to it runs on the UI thread.
     */
    final Handler handler = new Handler();

    final Runnable refreshTask = new GlobalViewBookRunnable(this);

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.international_flight_view_layout);

        // getExtras returns null for an intent without extras, so this screen has to be started
        // with its search extras or an orderId.
        Bundle bundle = getIntent().getExtras();
        ticketType = bundle.getInt("ticketType");
        tripType = bundle.getInt("tripType");
        fromCode = bundle.getString("fromCode");
        fromName = bundle.getString("fromName");
        toCode = bundle.getString("toCode");
        toName = bundle.getString("toName");
        departDate = bundle.getString("fromDate");
        returnDate = bundle.getString("toDate");
        // Either cast yields null when its key is missing; a null backFlight is then left out of
        // flightList.
        goFlight = (FlightGlobal)bundle.getSerializable("flight_international_go");
        backFlight = (FlightGlobal)bundle.getSerializable("flight_international_back");

        //order, pay button
        Button btnOrder = (Button)this.findViewById(R.id.btn_order);

        //获取订单的状态
        Dingdan dingdan = null;
        // This local orderId shadows the public orderId field, which onCreate never assigns.
        String orderId = bundle.getString("orderId");
        if(orderId != null && !orderId.equals("")) {
            // The order row supplies the search, the flights, the status, the price and the
            // passenger data used throughout the rest of onCreate.
            dingdan = new DingdanDao(this).getDingdanByOrderId(orderId);
            //设置一下搜索条件
            Search search = null;
            try {
                // The order keeps its search and flights as hex-encoded serialized objects. Any
                // decode failure or null result returns from onCreate at once, which leaves the
                // layout set but no views filled, no progress dialog created and no navigation
                // bound.
                search = (Search)BaseSerializer.fromHex(dingdan.getSearch());
                if(search == null) return;

                // The stored types are strings, so a non-numeric value throws and falls into the
                // catch below.
                ticketType = Integer.parseInt(search.getTicketType());
                tripType = Integer.parseInt(search.getTripType());
                fromCode = search.getFromCode();
                fromName = search.getFromName();
                toCode = search.getToCode();
                toName = search.getToName();
                departDate = search.getFromDate();
                returnDate = search.getToDate();
                goFlight = (FlightGlobal)BaseSerializer.fromHex(dingdan.getGo());
                if(goFlight == null) return;
                // Trip type "2" is the same round-trip value tested as tripType == 2 further down;
                // only then is a back flight decoded and required.
                if(search.getTripType().equals("2")) {
                    backFlight = (FlightGlobal)BaseSerializer.fromHex(dingdan.getBack());
                    if(backFlight == null) return;
                }
            } catch(Exception e) {
                return;
            }

            // Both dates carry day precision only, so an order departing today still counts as not
            // yet past.
            Date parseDate = DateUtil.parseDate(departDate, "yyyy-MM-dd");
            Date currentDate = DateUtil.parseCurrentDate("yyyy-MM-dd");

            //待支付、写入状态，并且日期未过，显示去支付
            if(dingdan.getStatus().equals("0A") && parseDate.getTime() >= currentDate.getTime()) {
                // Status "0A" with a departure today or later takes the pay-now text and
                // GlobalViewPayNowDialClickListener.
                btnOrder.setVisibility(View.INVISIBLE);
                btnOrder.setText(this.getString(R.string.info_pay_now));
                btnOrder.setOnClickListener(new GlobalViewPayNowDialClickListener(this));
            } else if(	dingdan.getStatus().equals("00") ||
                            dingdan.getStatus().equals("01") ||
                            dingdan.getStatus().equals("02") ||
                            dingdan.getStatus().equals("03") ||
                            dingdan.getStatus().equals("04")) {
                //正在处理的状态，不显示按钮
                btnOrder.setVisibility(View.GONE);
            } else if(dingdan.getStatus().equals("09")) {
                // Statuses "00" to "04" use GONE, so the button takes no space at all; "09" takes
                // the contact text and GlobalViewContactDialClickListener instead.
                btnOrder.setVisibility(View.INVISIBLE);
                btnOrder.setText(this.getString(R.string.info_contact));
                btnOrder.setOnClickListener(new GlobalViewContactDialClickListener(this));
            } else {
                // Every other status is turned into a label with the search's departure date, and
                // the branch is chosen by comparing that label text.
                String status = TicketStatusUtil.ticketStatusLabel(dingdan.getStatus(), search.getFromDate());
                //显示已取消
                if(status.equals("已取消")) {
                    //显示改签按钮
                    btnOrder.setText(this.getString(R.string.info_rebook));
                    // A cancelled order keeps the button visible and offers rebooking through
                    // GlobalViewTicketClickListener.
                    btnOrder.setOnClickListener(new GlobalViewTicketClickListener(this));
                } else {
                    //写入状态
                    btnOrder.setVisibility(View.INVISIBLE);
                    btnOrder.setText(this.getString(R.string.info_pay_now));
                    btnOrder.setOnClickListener(new GlobalViewOtherStatusDialClickListener(this));
                    // Only the in-memory order gets status "0A"; nothing here stores it back, and
                    // the status label set below is computed from "0A".
                    dingdan.setStatus("0A");
                }
            }

            // The order number and status header appear only for a saved order, and the generic
            // flight-detail title is hidden in its place.
            RelativeLayout flightContent = (RelativeLayout)this.findViewById(R.id.flight_content);
            //查询
            TextView dingdanNo = (TextView)this.findViewById(R.id.dingdan_no);
            TextView status = (TextView)this.findViewById(R.id.flight_status);
            TextView flightDetail = (TextView)this.findViewById(R.id.title_filght_detail);
            //设置值
            dingdanNo.setText(dingdan.getOrderId());
            // departDate here already equals the search's from date, so this label uses the same
            // date as the one chosen above.
            status.setText(TicketStatusUtil.ticketStatusLabel(dingdan.getStatus(), departDate));
            flightContent.setVisibility(View.VISIBLE);
            flightDetail.setVisibility(View.GONE);
        } else {
            // With no order, the button keeps its layout text and goes to
            // GlobalViewCheckClickListener.
            btnOrder.setOnClickListener(new GlobalViewCheckClickListener(this));
        }

        //查询进度条
        progressDialog = new ProgressDialog(this);
        // The dialog is created and hidden here; nothing in onCreate shows it, and setCancelable
        // lets the back key dismiss it.
        progressDialog.setIcon(R.drawable.dial_info_icon);
        progressDialog.setMessage(this.getString(R.string.loading_message));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.hide();

        //准备数据
        if(goFlight != null) flightList.add(goFlight);
        if(backFlight != null) flightList.add(backFlight);
        // flightList is never null at this point, so the size check alone decides; with no flights
        // both name maps stay empty.
        if(flightList != null && flightList.size() > 0) {
            //准备对应的机场三字代码和中文名的关系sql
            String codeSql = " code IN('TTTTT'";
            Iterator iter = flightList.iterator();
            while(iter.hasNext()) {
                FlightGlobal flight = (FlightGlobal)iter.next();
                // Each code is escaped and quoted, so a single flight from PEK to JFK gives code
                // IN('TTTTT', 'PEK', 'JFK'). Because of the fixed first entry, every added entry
                // can start with a comma. Repeated codes, as with a round trip's reversed
                // airports, are simply listed twice.
                codeSql += ", " + quoteCode(flight.getFromAirportCode())
                + ", " + quoteCode(flight.getToAirportCode());
            }
            codeSql += ") ";
            //查询机场三字代码和中文名的关系
            AirportDao airportDao = new AirportDao(this);
            List airports = airportDao.getAirports(codeSql);
            iter = airports.iterator();
            while(iter.hasNext()) {
                Airport airport = (Airport)iter.next();
                // If two rows share a code, the later row overwrites the earlier one in the map.
                this.airportNames.put(airport.getCode(), airport.getName());
            }

            //准备对应的航司三字代码和中文名的关系
            codeSql = " code IN('TTTTT'";
            iter = flightList.iterator();
            while(iter.hasNext()) {
                FlightGlobal flight = (FlightGlobal)iter.next();
                // Only the airline code of each flight goes into the list, built the same way as
                // the airport list above.
                codeSql += ", " + quoteCode(flight.getAirLineCode());
            }
            codeSql += ") ";
            //查询航司三字代码和中文名的关系
            AirlineDao airlineDao = new AirlineDao(this);
            List airlines = airlineDao.getAirlines(codeSql);
            iter = airlines.iterator();
            while(iter.hasNext()) {
                Airline airline = (Airline)iter.next();
                this.airlineNames.put(airline.getCode(), airline.getName());
            }
        }

        //显示去程航司信息
        TextView goDate = (TextView)findViewById(R.id.go_content_date);//日期
        ImageView goAirLogo = (ImageView)findViewById(R.id.go_airline_logo);//航司logo
        TextView goAirName = (TextView)findViewById(R.id.go_airline_name);//航司名称
        TextView goFlightNumber = (TextView)findViewById(R.id.go_flightNumber);//航班号
        TextView goCityName1 = (TextView)findViewById(R.id.go_city_name_1);//出发城市
        TextView goTime1 = (TextView)findViewById(R.id.go_time_1);//出发时间
        TextView goAirport1 = (TextView)findViewById(R.id.go_airport_1);//出发机场
        TextView goCityName2 = (TextView)findViewById(R.id.go_city_name_2);//到达城市
        TextView goTime2 = (TextView)findViewById(R.id.go_time_2);//到达时间
        TextView goAirport2 = (TextView)findViewById(R.id.go_airport_2);//到达机场

        // price is shown only when there is no order; in that case the else branch below always
        // runs and parses it.
        float price = 0;
        goDate.setText(departDate);//设置日期
        // The logo drawable is named "al_" plus the lowercased airline code, so CA looks for
        // al_ca; getIdentifier returns 0 when no such drawable exists.
        int drawableId = getResources().getIdentifier("al_" + goFlight.getAirLineCode().toLowerCase(), "drawable", "com.telnorel.android");
        goAirLogo.setBackgroundResource(drawableId);//设置航司logo
        goAirName.setText((CharSequence)airlineNames.get(goFlight.getAirLineCode()));//设置航司名称
        // Orders flagged "1" show the flight number but blank times, and further down blank stay
        // limits and a free-text passenger description.
        if(dingdan != null && dingdan.getFlag() != null && dingdan.getFlag().equals("1")) {
            goFlightNumber.setText(goFlight.getAirLineCode() + goFlight.getFlightNumber());//设置航班号
            goTime1.setText("");//设置出发时间
            goTime2.setText("");//设置到达时间
        } else {
            goFlightNumber.setText(goFlight.getAirLineCode() + goFlight.getFlightNumber());//设置航班号
            // The departure time comes from getToDateTime. Values in "yyyy-MM-dd HH:mm" form are
            // cut to their "HH:mm" part, so a value ending in 08:35 shows 08:35.
            goTime1.setText(DateUtil.formatDate(DateUtil.parseDate(goFlight.getToDateTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));//设置出发时间
            goTime2.setText(DateUtil.formatDate(DateUtil.parseDate(goFlight.getAriDateTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));//设置到达时间
            // The adult fare string is parsed as a float; a null or non-numeric fare throws here.
            price = Float.parseFloat(goFlight.getAdultPrice());
        }
        goCityName1.setText(fromName);//设置出发城市名
        goAirport1.setText((CharSequence)airportNames.get(goFlight.getFromAirportCode()));//设置出发机场名
        goCityName2.setText(toName);//设置到达城市名
        goAirport2.setText((CharSequence)airportNames.get(goFlight.getToAirportCode()));//设置到达机场名

        if(tripType == 2) {
            LinearLayout headerRoundTrip = (LinearLayout)findViewById(R.id.back_content_header);
            LinearLayout roundTripContent = (LinearLayout)findViewById(R.id.back_content_description_top);
            // The return header and details are hidden by default and are shown only for round
            // trips.
            headerRoundTrip.setVisibility(View.VISIBLE);
            roundTripContent.setVisibility(View.VISIBLE);
            //显示回程航司信息
            TextView backDate = (TextView)findViewById(R.id.back_content_date);//日期
            ImageView backAirLogo = (ImageView)findViewById(R.id.back_airline_logo);//航司logo
            TextView backAirName = (TextView)findViewById(R.id.back_airline_name);//航司名称
            TextView backFlightNumber = (TextView)findViewById(R.id.back_flightNumber);//航班号
            TextView backCityName1 = (TextView)findViewById(R.id.back_city_name_1);//出发城市
            TextView backTime1 = (TextView)findViewById(R.id.back_time_1);//出发时间
            TextView backAirport1 = (TextView)findViewById(R.id.back_airport_1);//出发机场
            TextView backCityName2 = (TextView)findViewById(R.id.back_city_name_2);//到达城市
            TextView backTime2 = (TextView)findViewById(R.id.back_time_2);//到达时间
            TextView backAirport2 = (TextView)findViewById(R.id.back_airport_2);//到达机场

            backDate.setText(returnDate);//设置日期
            // The return logo is looked up like the go logo, from the back flight's airline code.
            backAirLogo.setBackgroundResource(getResources().getIdentifier("al_" + backFlight.getAirLineCode().toLowerCase(), "drawable", "com.telnorel.android"));//设置航司logo
            backAirName.setText((CharSequence)airlineNames.get(backFlight.getAirLineCode()));//设置航司名称
            if(dingdan != null && dingdan.getFlag() != null && dingdan.getFlag().equals("1")) {
                backFlightNumber.setText(backFlight.getAirLineCode() + backFlight.getFlightNumber());//设置航班号
                backTime1.setText("");//设置出发时间
                backTime2.setText("");//设置到达时间
            } else {
                backFlightNumber.setText(backFlight.getAirLineCode() + backFlight.getFlightNumber());//设置航班号
                backTime1.setText(DateUtil.formatDate(DateUtil.parseDate(backFlight.getToDateTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));//设置出发时间
                backTime2.setText(DateUtil.formatDate(DateUtil.parseDate(backFlight.getAriDateTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));//设置到达时间
            }
            // For the return leg the cities are swapped: it departs from toName and arrives at
            // fromName. The airport names still come from backFlight's own codes.
            backCityName1.setText(toName);//设置出发城市名
            backAirport1.setText((CharSequence)airportNames.get(backFlight.getFromAirportCode()));//设置出发机场名
            backCityName2.setText(fromName);//设置到达城市名
            backAirport2.setText((CharSequence)airportNames.get(backFlight.getToAirportCode()));//设置到达机场名
        }

        //退改签规则
        String clause = goFlight.getDescription();
        if(clause == null || clause.equals("")) {
            // An empty stored description triggers a fare-rule query built from the route, the
            // departure date, and the flight's Tid, airline code and fare basis.
            clause = FlightSearchApi.searchFlightGlobalNote(fromCode, toCode, departDate, goFlight.getTid(), goFlight.getAirLineCode(), goFlight.getFareBasis());
        }

        //显示退改签规则
        TextView flightClause = (TextView)this.findViewById(R.id.flight_clause);
        //显示剩余时间
        TextView remainTime = (TextView)this.findViewById(R.id.flight_remain_time);
        if(clause != null && !clause.equals("")) {
            // The rule text carries simple HTML; these replacements drop the black font tag and
            // turn line breaks into newlines for a plain TextView. "</font><br>" must be replaced
            // before the bare "<br>", or a stray "</font>" would be left behind.
            clause = clause.replaceAll("<font color=Black>", "");
            clause = clause.replaceAll("</font><br>", "\n");
            clause = clause.replaceAll("<br>", "\n");
            clause = clause.replaceAll("<br />", "\n");
            flightClause.setText(clause);//设置退改签规则
        } else {
            // When neither the flight nor the query gives any rule text, the nil string is shown.
            flightClause.setText(this.getString(R.string.nil));
        }
        if(dingdan != null && dingdan.getFlag() != null && dingdan.getFlag().equals("1")) {
            remainTime.setText("");
        } else {
            // The line reads as minimum stay, day, the joining string, maximum stay, day; with 2
            // and 30 it shows 2, day, the joiner, 30, day.
            remainTime.setText(goFlight.getMinRemain() + this.getString(R.string.day) + this.getString(R.string.remain_time_did) + goFlight.getMaxRemain() + this.getString(R.string.day));//设置剩余时间
        }

        //费用
        TextView priceView = (TextView)this.findViewById(R.id.price);//设置价格1
        // For a saved order, the order's own total replaces the per-adult fare, and its label
        // depends on whether a PNR is recorded.
        if(dingdan != null) {
            TextView priceText = (TextView)this.findViewById(R.id.price_text);//设置价格2
            if(dingdan.getPnr() != null && !dingdan.getPnr().equals("")) {
                priceText.setText(this.getString(R.string.flight_total_price) + this.getString(R.string.RMB) + dingdan.getPrice());
            } else {
                priceText.setText("含税总价：" + this.getString(R.string.RMB) + dingdan.getPrice());
            }
            priceText.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.GONE);

            if(dingdan.getFlag() != null && dingdan.getFlag().equals("1")) {
                TextView passengerText = (TextView)this.findViewById(R.id.passenger_text);//设置乘机人信息
                // The description is inserted into HTML, so any markup it contains is rendered by
                // Html.fromHtml along with the bold heading.
                passengerText.setText(Html.fromHtml("<b>乘机人</b>：<br>" + dingdan.getDescription()));
                passengerText.setVisibility(View.VISIBLE);
            } else {
                LinearLayout passengerList = (LinearLayout)this.findViewById(R.id.passenger_list);//设置乘机人信息
                //获取乘机人信息
                List passengers = FlightDataParser.parsePassengers(dingdan.getData());
                if(passengers != null && passengers.size() > 0) {
                    //取得LayoutInflater实例
                    LayoutInflater inflater = getLayoutInflater();
                    Iterator iterator = passengers.iterator();
                    int i = 0;
                    while(iterator.hasNext()) {
                        PassengerInfo pi = (PassengerInfo)iterator.next();
                        // i is incremented before use, so rows are numbered 1, 2, 3, each followed
                        // by an ideographic space and the name.
                        i++;
                        // Rows are inflated without a parent and appended, so they add to whatever
                        // passenger_list already holds.
                        View rowView = inflater.inflate(R.layout.i_view_passenger_list_item, null);
                        TextView name = (TextView)rowView.findViewById(R.id.name);
                        TextView p = (TextView)rowView.findViewById(R.id.price);
                        TextView t = (TextView)rowView.findViewById(R.id.tax);
                        TextView total = (TextView)rowView.findViewById(R.id.total);
                        name.setText(i + "\u3000" + pi.getName());
                        p.setText(this.getString(R.string.RMB) + pi.getPrice());
                        t.setText(this.getString(R.string.RMB) + pi.getTax());
                        total.setText(this.getString(R.string.RMB) + pi.getTotalPrice());
                        passengerList.addView(rowView);
                    }
                    passengerList.setVisibility(View.VISIBLE);
                }
            }
        } else {
            TextView priceText = (TextView)this.findViewById(R.id.price_text);//设置价格2
            // Without an order, the shown price is the go flight's adult fare alone, marked as
            // tax-excluded; a fare of "1200" prints as 1200.0 because it is a float.
            priceText.setText("成人：" + this.getString(R.string.RMB) + price + "（未含税）");
            priceText.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.GONE);
        }

        // Every early return from the order-decoding block skips this call.
        bindNavigationButtons();
    }

    /**
     * String.valueOf turns a null code into the text "null" instead of throwing. sqlEscapeString
     * then wraps the value in single quotes and doubles any inner quote, so O'X becomes 'O''X'.
     */
    private static String quoteCode(String code) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(code));
    }

}
