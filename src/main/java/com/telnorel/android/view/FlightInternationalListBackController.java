/*
 * Lists the return-leg ticket options for an international round trip whose outbound flight has
 * already been chosen. onCreate forces tripType to 2 and reads the search, the ticket parameters
 * and the chosen go flight from the intent. It then wires the list adapter, the item click and the
 * day, sort and calendar buttons to helper classes, each given this controller, and starts the
 * first load with the progress dialog shown. A date picked in the calendar comes back through
 * onActivityResult, which checks it against the departure date before reloading.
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

public class FlightInternationalListBackController extends BaseController {

    /**
     * Both fields are replaced by intent extras in onCreate and become null if their keys are
     * missing.
     */
    public TicketInternational ticket = new TicketInternational(); //其他主参数信息
    public FlightInternational goFlight = new FlightInternational(); //去程航班

    public List ticketList = new ArrayList(); //机票信息列表

    private ListView listView = null;
    public FlightInternationalBackAdapter ticketAdapter = null;

    //机场三字代码和中文名称对应
    public Map airportNames = new HashMap();

    private int pageIndex = 1;

    public TextView infoTextTop = null;
    public TextView infoTextBottom = null;
    public Button sortTimeButton = null;
    public int sortMode = 2;
    /**
     * Kept as a field so that onActivityResult can rebuild the header after a date change.
     */
    public String headerPrefix = "";

    public ProgressDialog progressDialog = null;

    /**
     * Created during activity construction, so it is bound to the main thread's looper.
     */
    final Handler handler = new Handler();

    final Runnable refreshTask = new ListLoadedRunnable(this);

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
        // Whatever the extras say, this screen always treats the search as a round trip.
        tripType = 2; //强制转为往返类型
        fromCode = bundle.getString("fromCode");
        fromName = bundle.getString("fromName");
        toCode = bundle.getString("toCode");
        toName = bundle.getString("toName");
        departDate = bundle.getString("fromDate");
        returnDate = bundle.getString("toDate");
        ticket = (TicketInternational)bundle.getSerializable("ticket_international");
        goFlight = (FlightInternational)bundle.getSerializable("flight_international_go");

        //查询进度条
        progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(R.drawable.dial_info_icon);
        progressDialog.setMessage(this.getString(R.string.info_flight_search_back));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.hide();

        listView = (ListView)findViewById(R.id.ticket_list);
        listView.setFocusableInTouchMode(true);
        // Focusable in touch mode so the list can hold focus right after the layout is set.
        listView.requestFocus();
        // 初始化Adapter
        ticketAdapter = new FlightInternationalBackAdapter(this);
        this.listView.setAdapter(ticketAdapter);

        headerPrefix = "选择返程\u3000";
        infoTextTop = (TextView)this.findViewById(R.id.ticket_list_info1);
        infoTextBottom = (TextView)this.findViewById(R.id.ticket_list_info3);
        // The header pairs returnDate with toName and puts fromName on the bottom line, the
        // reverse of the outbound list, because the return leg leaves from the destination.
        infoTextTop.setText(headerPrefix + returnDate + " " + toName);
        infoTextBottom.setText(fromName);

        //上一天按钮
        Button btnPrevDay = (Button)this.findViewById(R.id.btn_prevday);
        //下一天按钮
        Button btnNextDay = (Button)this.findViewById(R.id.btn_nextday);
        //排序按钮
        sortTimeButton = (Button)this.findViewById(R.id.btn_sort_time);
        //日期选择
        Button btnDateChoose = (Button)this.findViewById(R.id.btn_date_choose);

        //事件绑定
        btnPrevDay.setOnClickListener(new PreviousDayClickListener(this));
        // The next-day button uses its own return-specific listener, while the previous-day, sort
        // and calendar buttons each get their own listener class.
        btnNextDay.setOnClickListener(new ReturnNextDayClickListener(this));
        sortTimeButton.setOnClickListener(new ToggleSortClickListener(this));
        btnDateChoose.setOnClickListener(new InternationalCalendarClickListener(this));

        //底部导航栏
        addMainMenu(this);

        //列表事件
        listView.setOnItemClickListener(itemClickListener);

        // The dialog is shown before the load thread starts, so it is already up while the first
        // results are fetched.
        progressDialog.show();
        loadTickets();
    }

    //选择飞机票
    private AdapterView.OnItemClickListener itemClickListener = new BackFlightItemClickListener(this);

    /**
     * Every call starts a new FlightInternationalBackLoadThread, including each reload after a date change.
     */
    protected final void loadTickets() {
        new FlightInternationalBackLoadThread(this).start();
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
                // Dates are compared at day precision, so a return on the departure day passes. A
                // return date before departDate shows an error toast and skips the reload and the
                // header update, and returnDate keeps the date shown.
                if(departDate != null && date != null && !departDate.equals("") && !date.equals("")) {
                    //将日期转成毫秒（两个时间的差用毫秒级别的）
                    Date dDate = DateUtil.parseDate(departDate, "yyyy-MM-dd");
                    Date rDate = DateUtil.parseDate(date, "yyyy-MM-dd");
                    // With departure on day 10, a return picked for day 9 is rejected and a return
                    // on day 10 passes.
                    if(dDate.getTime() > rDate.getTime()) {
                        Toast.makeText(getApplicationContext(), this.getString(R.string.error_pre_day_2), Toast.LENGTH_LONG).show();
                        return ;
                    }
                }

                // Only a date that passed the check, or one that was not compared because a date
                // was empty, reaches this point and replaces returnDate.
                this.returnDate = date;
                infoTextTop.setText(headerPrefix + returnDate + " " + toName);//航班查询界面显示
                progressDialog.show();
                loadTickets();
            }
        }
    }

}
