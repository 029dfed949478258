/*
 * Works only through controller state. Row views in passengerList supply the checkBox1 and
 * passenger_theid values. The results go into passengerRecords, into the visibility of
 * passengerList and noDataText, and into a redraw request to passengerAdapter.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.PassengerDao;

/**
 * Deletes every checked passenger row from the database, then reloads the idtype '2' records and
 * switches between the list and the no-data text.
 */
final class FlightGlobalOrderPassengerDeleteClickListener implements View.OnClickListener {
	private FlightGlobalOrderController controller;

	FlightGlobalOrderPassengerDeleteClickListener(FlightGlobalOrderController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		RelativeLayout childAt = null;
		CheckBox checkBox = null;
		TextView idText = null;
		int id = 0;
		PassengerDao passengerDao;
		// Walks the child rows currently in passengerList; the reload and notify run once per
		// deleted row.
		for(int i=0; i<controller.passengerList.getChildCount(); i++) {
			// Each child is cast to RelativeLayout, so every row layout in this list must have
			// that root type.
			childAt = (RelativeLayout)controller.passengerList.getChildAt(i);
			checkBox = (CheckBox) childAt.findViewById(R.id.checkBox1);
			if(checkBox.isChecked()){
				idText = (TextView)childAt.findViewById(R.id.passenger_theid);
				passengerDao = new PassengerDao(controller.getApplicationContext());
				// The hidden id text must hold an integer, or parseInt throws.
				id = Integer.parseInt(idText.getText()+"");
				passengerDao.deletePassenger(id);
				// Only idtype '2' records are reloaded into passengerRecords.
				controller.passengerRecords = passengerDao.getPassengers("idtype='2'");
				// A null or empty result hides the list and shows noDataText; for example,
				// deleting the last idtype '2' passenger leaves size 0 and switches to the no-data
				// view.
				if(controller.passengerRecords != null && controller.passengerRecords.size() > 0){
					controller.passengerList.setVisibility(View.VISIBLE);
					controller.noDataText.setVisibility(View.GONE);
				} else {
					controller.passengerList.setVisibility(View.GONE);
					controller.noDataText.setVisibility(View.VISIBLE);
				}
				controller.passengerAdapter.notifyDataSetChanged();
			}
		} 

	}
}
