/*
 * Screen listing international fares for one departure date. onCreate reads the search criteria
 * from the intent extras, sets up the list, header texts, progress dialog and date and sort
 * buttons, then shows the dialog and starts a background load. The loader, adapter and listeners
 * each get this controller and work on its public fields such as tickets and airportNames; a
 * calendar result with a selectDate reloads the list for that date.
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
import com.telnorel.android.db.pojo.TicketInternational;
import com.telnorel.android.util.DateUtil;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketInternationalListController extends BaseController {
	
	public List<TicketInternational> tickets = new ArrayList<TicketInternational>();
	
	private ListView ticketListView = null;
	public TicketInternationalListAdapter adapter = null;
	
	public Map airportNames = new HashMap();
	
	public int sortType = 2;
	
	public TextView infoTextTop = null;
	public TextView infoTextBottom = null;
	public String ticketPriceHint = "";
	
	public ProgressDialog progressDialog = null;
	
	public Button sortPriceButton;
	
	/**
	 * Created while the activity is built on the main thread, so runnables posted to it run on the
	 * UI thread.
	 */
	final Handler handler = new Handler();
	final Runnable refreshRunnable = new TicketInternationalRefreshRunnable(this);

	/**
	 * 单击事件监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new TicketInternationalItemClickListener(this);
	
	/**
	 * Each call starts a new thread; callers show progressDialog first.
	 */
	protected final void loadTickets(){
		new TicketInternationalLoadThread(this).start();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
        if (data != null) { 
        	// Only results carrying a selectDate extra trigger a reload; other results are
        	// ignored.
        	String date = data.getStringExtra("selectDate");
        	if( date != null ){
	        	departDate = date;
                // returnDate must be non-null when this check runs, or equals throws.
                if ( departDate != null && !departDate.equals("") && !returnDate.equals("") ) {
                	Date rd = DateUtil.parseDate( departDate, "yyyy-MM-dd");
	            	Date rd2 = DateUtil.parseDate( returnDate, "yyyy-MM-dd");
	            	rd.getTime();
	            	rd2.getTime();
                }
                departDate = date;
				
				// The header is rewritten with the new date before loading so it matches the
				// results being fetched.
				infoTextTop.setText(ticketPriceHint+departDate+" "+fromName);
				progressDialog.show();
				loadTickets();
        	}
        }   
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.international_ticket_list_layout);
		
		// A missing network only shows a toast; setup and the load still go ahead.
		if (!isNetworkAvailable()) {

            Toast.makeText(getApplicationContext(), 
                    this.getString(R.string.info_network_exceptional), 
                    Toast.LENGTH_LONG).show();
        }
		
		// The launching intent must carry these extras; fromDate and toDate map onto departDate
		// and returnDate, the keys FlightGlobalListGoItemListener sends.
		Bundle extraB = getIntent().getExtras();
		this.ticketType = extraB.getInt("ticketType");
		this.tripType = extraB.getInt("tripType");
		this.fromCode = extraB.getString("fromCode");
		this.fromName = extraB.getString("fromName");
		this.toCode = extraB.getString("toCode");
		this.toName = extraB.getString("toName");
		this.departDate = extraB.getString("fromDate");
		this.returnDate = extraB.getString("toDate");
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.dial_info_icon);
    	progressDialog.setMessage(this.getString(R.string.info_ticket_search));
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	// The dialog is cancelable and kept hidden until a load begins.
    	progressDialog.setCancelable(true);
    	progressDialog.hide();
		
    	ticketListView = (ListView) findViewById(R.id.ticket_list);
    	ticketListView.setFocusableInTouchMode(true);
        ticketListView.requestFocus();
        
        adapter = new TicketInternationalListAdapter(this);
        ticketListView.setAdapter(adapter);
	    
	    // Fixed prefix of the top header, followed by the date and the departure name.
	    ticketPriceHint = "请选择票价　";
        
	    infoTextTop = (TextView)findViewById(R.id.ticket_list_info1);
	    infoTextBottom = (TextView)findViewById(R.id.ticket_list_info3);
	    
	    infoTextTop.setText(ticketPriceHint+departDate+" "+fromName);
	    infoTextBottom.setText(toName);
	    
	    Button prevDayButton = (Button) findViewById(R.id.btn_prevday);
	    sortPriceButton = (Button) findViewById(R.id.btn_sort_price);
	    Button nextDayButton = (Button) findViewById(R.id.btn_nextday);
	    Button dateChooseButton = (Button) findViewById(R.id.btn_date_choose);
	    
	    //上一天绑定事件
	    prevDayButton.setOnClickListener(new InternationalDatePrevListener(this));
	    //下一天绑定事件
	    nextDayButton.setOnClickListener(new InternationalDateNextListener(this));
	    //切换价格排序或者时间排序
	    sortPriceButton.setOnClickListener(new InternationalSwitchListener(this));
	    //打开日历
	    dateChooseButton.setOnClickListener(new InternationalCalendarListener(this));
	    
        addMainMenu(this);
	    
        // The dialog is shown before loadTickets so it is visible while the thread runs.
        ticketListView.setOnItemClickListener(itemClickListener);
        progressDialog.show();
        loadTickets();
		
	}
	
	@Override
	public void onPause() {
        super.onPause();
        // MobclickAgent session pause and resume are reported alongside the activity lifecycle.
        MobclickAgent.onPause(this);
    }
	
	@Override
	public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
	}
}
