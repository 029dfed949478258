/*
 * Lists saved search history for one ticket type and lets the user clear it or pick an entry. The
 * ticket and trip types come from intent extras, each defaulting to 1. historyItems is loaded
 * through HistoryDao before HistoryAdapter is attached, and item clicks go to
 * HistoryItemClickListener.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.HistoryDao;
import com.telnorel.android.db.pojo.History;

import java.util.List;

public class HistoryController extends BaseController {

	HistoryDao dbHelper = new HistoryDao(this);
	ListView historyList;
	List<History> historyItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.history_layout);		
		
		Intent intent = getIntent();
		
		// 设定机票类型
		ticketType = intent.getIntExtra("ticketType", 1);
		
		// 设定行程类型
		tripType = intent.getIntExtra("tripType", 1);
		
		// Loaded before the adapter is set, with null for the two middle arguments and 20 as the
		// last.
		historyItems = dbHelper.getHistories(ticketType, null, null, 20);
		historyList = (ListView) findViewById(R.id.history_list);
		historyList.setFastScrollEnabled(true);
		historyList.setOnItemClickListener(itemClickListener);
		historyList.setAdapter(new HistoryAdapter(this));

		Button deleteHistoryButton = (Button) this.findViewById(R.id.btn_delete_history);
		deleteHistoryButton.setOnClickListener(new HistoryClearClickListener(this));

		bindNavigationButtons();
	}

	private AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);		
	
}
