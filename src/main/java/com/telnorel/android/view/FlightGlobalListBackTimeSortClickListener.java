/*
 * Handles the time sort button on the FlightGlobalListBackController screen in the same way as the
 * price sort. The price button is dimmed, timeSortOrder flips between 1 and 2, and flightItems is
 * re-sorted with key 1 before listAdapter redraws.
 */
package com.telnorel.android.view;

import android.graphics.Color;
import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;

final class FlightGlobalListBackTimeSortClickListener implements View.OnClickListener {

	/** handle  */
	private FlightGlobalListBackController controller;
	
	/**
	 * constructor
	 * 
	 * @param controller handle
	 */
	FlightGlobalListBackTimeSortClickListener(FlightGlobalListBackController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		// set button as selected 
		controller.sortPriceButton.setTextColor(controller.getResources().getColor(R.color.color_79));
		controller.sortPriceButton.setBackgroundResource(R.drawable.btn_bg_b); 
		controller.sortTimeButton.setTextColor(Color.WHITE);
		// Only 1 becomes 2 and any other value becomes 1, so the first click from any value other
		// than 1 sorts with order 1.
		if(controller.timeSortOrder==1){
			controller.sortTimeButton.setBackgroundResource(R.drawable.btn_bg_r);
			controller.timeSortOrder = 2;
		}else{
			controller.sortTimeButton.setBackgroundResource(R.drawable.btn_bg_r_down); 
			controller.timeSortOrder = 1;
		}
		
		// update adapter
		controller.flightItems = FlightSearchApi.sortFlightGlobal(controller.flightItems, 1, controller.timeSortOrder);
		controller.listAdapter.notifyDataSetChanged(); 
	}
	
}
