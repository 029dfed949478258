/*
 * Toggles the flight list sort between mode 1 and mode 2 on each click. It swaps the sort button's
 * background to show which mode is active, then re-sorts ticketList through FlightSearchApi and
 * redraws the list.
 */
package com.telnorel.android.view;

import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;

final class FlightGoSwitchListener implements View.OnClickListener {
	
	private FlightInternationalListGoController controller;
	
	FlightGoSwitchListener(final FlightInternationalListGoController theController){
		this.controller = theController;
	}
	
	@Override
	public final void onClick(final View view) {
		// Any mode other than 1 switches to 1, so the toggle always ends in one of the two known
		// modes.
		if (controller.sortMode == 1) {
			controller.sortTimeButton.setBackgroundResource(R.drawable.btn_bg_r);
			controller.sortMode = 2;
		} else {
			controller.sortTimeButton
					.setBackgroundResource(R.drawable.btn_bg_r_down);
			controller.sortMode = 1;
		}
		controller.ticketList = FlightSearchApi.sortFlightInternational(controller.ticketList,controller.sortMode);		
		// notifyDataSetChanged only redraws the list and does not sort it, so the sort has to
		// happen first.
		controller.ticketAdapter.notifyDataSetChanged();
	}
}
