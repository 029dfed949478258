/*
 * Handles a tap on the airline sort button of the flight-status list. It styles this button as
 * active and the start-time button as inactive, then toggles airlineSortOrder. It re-sorts tickets
 * with FlightSearchApi.sortFlightStatus and has ticketAdapter redraw.
 */
package com.telnorel.android.view;

import android.graphics.Color;
import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;

/**
 *  FlightStatusListController.
 * 
 */
final class FlightStatusAirlineSortClickListener implements View.OnClickListener {
	
	private FlightStatusListController controller;

	FlightStatusAirlineSortClickListener(FlightStatusListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// White marks this button active while the start-time button is dimmed.
		controller.airlineButton.setTextColor(Color.WHITE);
		controller.startTimeButton.setTextColor(
				controller.getResources().getColor(R.color.color_79));
		controller.startTimeButton
				.setBackgroundResource(R.drawable.btn_bg_b);
		// Flips between 1 and 2, and any other value becomes 1.
		if (controller.airlineSortOrder == 1) {
			// The background shows the new direction: btn_bg_r when the order becomes 2, and
			// btn_bg_r_down when it becomes 1.
			controller.airlineButton
					.setBackgroundResource(R.drawable.btn_bg_r);
			controller.airlineSortOrder = 2;
		} else {
			controller.airlineButton
					.setBackgroundResource(R.drawable.btn_bg_r_down);
			controller.airlineSortOrder = 1;
		}
		// Sorts by key 1 in the new direction, then tells the adapter to redraw.
		controller.tickets = FlightSearchApi.sortFlightStatus(
				controller.tickets, 1, controller.airlineSortOrder);
		controller.ticketAdapter.notifyDataSetChanged();
	}
}
