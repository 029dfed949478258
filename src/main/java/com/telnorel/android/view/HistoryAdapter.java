/*
 * Lists past searches held in the controller's historyItems, showing each as the departure name,
 * the SearchDetailTo string and the arrival name, separated by full-width spaces.
 */
package com.telnorel.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnorel.android.R;

/**
 * 搜索历史的item
 */
final class HistoryAdapter extends BaseAdapter {

	private HistoryController controller;
	
	HistoryAdapter(HistoryController controller) {
		this.controller = controller;
	}
	
	@Override
	public final int getCount() {
		// historyItems must be non-null before the list is attached, since the count is read from
		// it directly.
		return controller.historyItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return controller.historyItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the row position, so it changes if items are inserted or removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater factory = controller.getLayoutInflater();
	    final View view = factory.inflate(R.layout.i_history_list_item_1, null);
	    TextView textView = (TextView) view.findViewById(R.id.listItem);
	    String fName = controller.historyItems.get(position).getFromName();
	    String tName = controller.historyItems.get(position).getToName();
		textView.setText(fName + "　" + controller.getApplicationContext().getString(R.string.SearchDetailTo) + "　" + tName);
		return view;
	}
}
