/*
 * Lists the outbound ticket options for an international search, either one-way or round trip.
 * onCreate reads the search and ticket parameters from the intent and sets the header by trip
 * type. It then wires the adapter, the item click and the day, sort and calendar buttons to helper
 * classes that each receive this controller, shows the progress dialog and starts a
 * FlightInternationalGoLoadThread. A calendar result replaces departDate, updates the header and
 * loads again, and no picked date is rejected here.
 */
package com.telnorel.android.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.FlightInternational;
import com.telnorel.android.db.pojo.TicketInternational;
import com.telnorel.android.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightInternationalListGoController extends BaseController {

    public TicketInternational ticket = new TicketInternational(); //其他主参数信息

    /**
     * Typed as FlightInternational, unlike the raw ticket list of the return screen.
     */
    public List<FlightInternational> ticketList = new ArrayList<FlightInternational>(); //机票信息列表

    private ListView listView = null;
    public FlightInternationalGoAdapter ticketAdapter = null;

    //机场三字代码和中文名称对应
    public Map airportNames = new HashMap();

    private int pageIndex = 1;

    public TextView infoTextTop = null;
    public TextView infoTextBottom = null;
    public Button sortTimeButton = null;
    public int sortMode = 2;
    /**
     * Set once in onCreate by trip type and reused when the header is rebuilt after a date change.
     */
    public String headerPrefix = "";

    public ProgressDialog progressDialog = null;

    /**
     * Created during activity construction, so it is bound to the main thread's looper.
     */
    final Handler handler = new Handler();

    final Runnable refreshTask = new FlightInternationalListRefreshTask(this);

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.international_flight_list_layout);

        //没有网络，提示
        if(!isNetworkAvailable()) {
            // The warning only informs the user; setup and the first load still go ahead without a
            // network.
            Toast.makeText(getApplicationContext(), this.getString(R.string.info_network_exceptional), Toast.LENGTH_LONG).show();
        }

        Bundle bundle = getIntent().getExtras();
        ticketType = bundle.getInt("ticketType");
        // Unlike the return list, tripType is taken from the extras here, and it decides the
        // header wording below.
        tripType = bundle.getInt("tripType");
        fromCode = bundle.getString("fromCode");
        fromName = bundle.getString("fromName");
        toCode = bundle.getString("toCode");
        toName = bundle.getString("toName");
        departDate = bundle.getString("fromDate");
        returnDate = bundle.getString("toDate");
        ticket = (TicketInternational)bundle.getSerializable("ticket_international");

        //查询进度条
        progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(R.drawable.dial_info_icon);
        progressDialog.setMessage(this.getString(R.string.info_flight_search_go));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.hide();

        listView = (ListView)findViewById(R.id.ticket_list);
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();
        // 初始化Adapter
        ticketAdapter = new FlightInternationalGoAdapter(this);
        this.listView.setAdapter(ticketAdapter);

        infoTextTop = (TextView)this.findViewById(R.id.ticket_list_info1);
        infoTextBottom = (TextView)this.findViewById(R.id.ticket_list_info3);
        // Trip type 1 is one-way and any other value is treated as a round trip. Both show
        // departDate and fromName, with toName on the bottom line, and differ only in the prefix.
        if(this.tripType == 1) {
            //单程
            headerPrefix = "选择航班\u3000";
            infoTextTop.setText(headerPrefix + departDate + " " + fromName);
        } else {
            //往返
            headerPrefix = "选择去程\u3000";
            infoTextTop.setText(headerPrefix + departDate + " " + fromName);
        }
        infoTextBottom.setText(toName);

        //上一天按钮
        Button btnPrevDay = (Button)this.findViewById(R.id.btn_prevday);
        //下一天按钮
        Button btnNextDay = (Button)this.findViewById(R.id.btn_nextday);
        //排序按钮
        sortTimeButton = (Button)this.findViewById(R.id.btn_sort_time);
        //日期选择
        Button btnDateChoose = (Button)this.findViewById(R.id.btn_date_choose);

        // Each button gets its own listener class, and each is given this controller.
        btnPrevDay.setOnClickListener(new FlightGoDatePrevListener(this));
        btnNextDay.setOnClickListener(new FlightGoDateNextListener(this));
        sortTimeButton.setOnClickListener(new FlightGoSwitchListener(this));
        btnDateChoose.setOnClickListener(new FlightGoCalendarListener(this));

        //底部导航栏
        this.addMainMenu(this);

        //列表事件
        listView.setOnItemClickListener(itemClickListener);

        // The dialog is shown before the load thread starts, so it is already up while the first
        // results are fetched.
        progressDialog.show();
        loadTickets();
    }

    //选择飞机票
    private AdapterView.OnItemClickListener itemClickListener = new FlightInternationalGoItemClickListener(this);

    /**
     * Every call starts a new FlightInternationalGoLoadThread, including each reload after a date
     * change.
     */
    protected final void loadTickets() {
        // Each call starts a separate thread, including every reload after a date change.
        new FlightInternationalGoLoadThread(this).start();
    }

    //获取返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results without an intent or without a selectDate extra are ignored, and requestCode and
        // resultCode are never checked.
        if(intent != null) {
            //获取日期
            String date = intent.getStringExtra("selectDate");
            if(date != null) {
                // departDate is assigned before the date block, so the parsed departure is the new
                // date; if returnDate is null, calling equals on it throws here.
                this.departDate = date;
                if(departDate != null && !departDate.equals("") && !returnDate.equals("")) {
                    //将日期转成毫秒（两个时间的差用毫秒级别的）
                    Date dDate = DateUtil.parseDate(departDate, "yyyy-MM-dd");
                    Date rDate = DateUtil.parseDate(returnDate, "yyyy-MM-dd");
                    dDate.getTime();
                    rDate.getTime();
                }

                this.departDate = date;
                // The header is rebuilt from the stored prefix, so a round-trip search keeps its
                // outbound wording after the date changes.
                infoTextTop.setText(headerPrefix + departDate + " " + fromName);//航班查询界面显示
                progressDialog.show();
                loadTickets();
            }
        }
    }

}
