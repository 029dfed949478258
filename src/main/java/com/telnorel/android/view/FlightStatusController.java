/*
 * Runs a flight status search screen with two tabs: by flight number (searchType 1) or by cities
 * and date (searchType 2). highlightTabs restyles the two tab buttons and then calls setupMainList
 * to show the matching search box, clearing both city codes when the number tab is chosen. City
 * pickers report back through onActivityResult, which writes into whichever view and pick index
 * the base class currently holds. Stored history entries fill a grid whose pixel height steps up
 * with the entry count.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.HistoryDao;
import com.telnorel.android.db.pojo.History;
import com.telnorel.android.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 航班动态查询
 * 
 */
public class FlightStatusController extends BaseController{
	
	private List historyList = new ArrayList();

	/** 查询条件 1航班号查询 2城市及日期查询 **/
	public int searchType = 1;
	
	public EditText numberEdit = null;
	public EditText goEdit = null;
	public EditText backEdit = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_status_layout);
        
    	this.addMainMenu(this);

        //搜索点击
        Button eSearchButton = (Button) findViewById(R.id.btn_search);
        // searchClickListener is a field initializer, so it is already built when onCreate runs,
        // even though it is declared at the end.
        eSearchButton.setOnClickListener(searchClickListener);
        
        ticketType = 1;

        RelativeLayout searchTypeLayout = (RelativeLayout)findViewById(R.id.search_type);
		View addView = View.inflate(this, R.layout.i_layout_flight_status_search_type, null);
		searchTypeLayout.addView(addView);

		Button tab1 = (Button)findViewById(R.id.btn_fs_number);
		tab1.setOnClickListener(new FlightStatusNumberTabListener(this));
	
		Button tab2 = (Button)findViewById(R.id.btn_fs_city);
		tab2.setOnClickListener(new FlightStatusCityTabListener(this));
	
		searchType = 1;
		highlightTabs(tab1, tab2, searchType);
        
        numberEdit = (EditText)findViewById(R.id.fs_number);
        goEdit = (EditText)findViewById(R.id.fs_go);
        backEdit = (EditText)findViewById(R.id.fs_back);
        ((TextView)this.findViewById(R.id.fs_date)).setText(DateUtil.formatNow("yyyy-MM-dd") );
        
       
        //起始点
        ImageView goCityPick = (ImageView)findViewById(R.id.fs_go_arr);
        goCityPick.setOnClickListener(new FlightStatusFromCityClickListener(FlightStatusController.this));

        ImageView backCityPick = (ImageView)findViewById(R.id.fs_back_arr);
        backCityPick.setOnClickListener(new FlightStatusToCityClickListener(FlightStatusController.this));
        
        // Loaded once per onCreate. Each entry's getFromCode value is stored under the key
        // flightNumber, which the SimpleAdapter binds to the flightNumber text view.
        historyList = new HistoryDao(this).getHistories(3, null, null, 9);
        
        GridView gridView = (GridView) findViewById(R.id.gridview);
        //生成动态数组，并且转载数据
        ArrayList<HashMap<String, String>> lstImageItem = new ArrayList<HashMap<String, String>>();
        for(int i=0; i<historyList.size(); i++){
        	HashMap<String, String> map = new HashMap<String, String>();
            map.put("flightNumber", ((History)historyList.get(i)).getFromCode());
            lstImageItem.add(map);
        }
		SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem,//数据来源   
				R.layout.i_flight_status_history_list_item,
				new String[] {"flightNumber"},
				new int[] {R.id.flightNumber}
		);
		//添加并且显示
		gridView.setAdapter(saImageItems);
		gridView.setOnItemClickListener(new FlightStatusHistoryItemClickListener(this));
		
		RelativeLayout.LayoutParams itemLayoutParams = (RelativeLayout.LayoutParams)gridView.getLayoutParams();
		// Height in pixels: up to 3 entries gives 35, 4 to 6 give 96, and more than 6 give 144;
		// for example, 5 entries get 96. The grid is made visible only when it has entries;
		// otherwise it keeps its layout visibility.
		if(historyList.size() > 3 && historyList.size() <= 6){
			itemLayoutParams.height = 96;
		}
		if(historyList.size() > 6){
			itemLayoutParams.height = 144;
		}
		if(historyList.size() <= 3){
			itemLayoutParams.height = 35;
		}
		gridView.setLayoutParams(itemLayoutParams);
		if(historyList.size() > 0){
			gridView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Null buttons are looked up by id, so callers without references can pass null. Status 1
	 * styles the left tab as selected and 2 the right; any other value changes no style, and
	 * setupMainList then changes nothing either.
	 */
	public final void highlightTabs(Button tab1, Button tab2, int tabStatus) {

		if (tab1 == null) {
			tab1 = (Button) findViewById(R.id.btn_fs_number);
		}
		if (tab2 == null) {
			tab2 = (Button) findViewById(R.id.btn_fs_city);
		}

		if (tabStatus == 1) {
			tab1.setTextColor(Color.BLACK);
	
			tab1.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.button_left_selected));
			tab2.setTextColor(this.getResources().getColor(R.color.color_5f));
			tab2.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.button_right));
		} else if (tabStatus == 2) {

			tab1.setTextColor(this.getResources().getColor(R.color.color_5f));
			tab1.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.button_left));
			tab2.setTextColor(Color.BLACK);
			tab2.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.button_right_selected));
		}
		this.setupMainList(tabStatus);
	}
	
	@Override
	public final void setupMainList(int tabStatus) {
		// Choosing the number tab clears fromCode and toCode, so an earlier city pick does not
		// carry over; the city tab keeps them.
		RelativeLayout l1 = (RelativeLayout) this.findViewById(R.id.search_box);
		RelativeLayout l2 = (RelativeLayout) this.findViewById(R.id.search_box2);

        if (tabStatus == 1) {
            l1.setVisibility(View.VISIBLE);
            l2.setVisibility(View.GONE);

            this.fromCode = "";
            this.toCode = "";
            
        } else if (tabStatus == 2) {
            l1.setVisibility(View.GONE);
            l2.setVisibility(View.VISIBLE);
        }

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent with a cityName extra is applied, whatever the request or result
		// code. currentView must already be the TextView the picker was opened from. pickIndex 0
		// stores its trimmed text in fromCode and 1 stores it in toCode; any other value only
		// updates the view.
		if (data != null){
			String currentCityName = data.getStringExtra("cityName");
			if (currentCityName != null) {
				TextView currentCityButton = (TextView) currentView;
				currentCityButton.setTextColor(Color.RED);
				currentCityButton.setText(currentCityName);
	    		if(pickIndex == 0){
		    		fromCode = currentCityButton.getText().toString().trim();
	    		}
	    		if(pickIndex == 1){
		    		toCode = currentCityButton.getText().toString().trim();
	    		}
			}
		}
	}
	
	private View.OnClickListener searchClickListener = new FlightStatusSearchClickListener(this);
    
}
