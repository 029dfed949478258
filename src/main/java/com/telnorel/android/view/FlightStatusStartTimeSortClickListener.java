/*
 * Handles a click on the list screen's start-time sort button. It restyles both sort buttons,
 * toggles controller.startTimeSortOrder and re-sorts controller.tickets by key 2 in that
 * direction. All state lives on the controller, so each click reads the direction that the
 * previous click stored.
 */
package com.telnorel.android.view;

import android.graphics.Color;
import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;

/**
 * FlightStatusListController
 * 
 */
final class FlightStatusStartTimeSortClickListener implements View.OnClickListener {

	private FlightStatusListController controller;

	FlightStatusStartTimeSortClickListener(
			FlightStatusListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.airlineButton.setTextColor(
				controller.getResources().getColor(R.color.color_79));
		controller.airlineButton
				.setBackgroundResource(R.drawable.btn_bg_b);
		// White marks this button active while the airline button is
		// dimmed.
		controller.startTimeButton.setTextColor(Color.WHITE);
		// Flips between 1 and 2, and any other value becomes 1; the background shows the new
		// direction.
		if (controller.startTimeSortOrder == 1) {
			// Example: from 1 this branch sets btn_bg_r and 2. From 0, 2 or any other value the
			// else branch sets btn_bg_r_down and 1.
			controller.startTimeButton
					.setBackgroundResource(R.drawable.btn_bg_r);
			controller.startTimeSortOrder = 2;
		} else {
			controller.startTimeButton
					.setBackgroundResource(R.drawable.btn_bg_r_down);
			controller.startTimeSortOrder = 1;
		}
		// Sorts by key 2 in the new direction, then tells the adapter to redraw.
		controller.tickets = FlightSearchApi.sortFlightStatus(
				controller.tickets, 2, controller.startTimeSortOrder);
		controller.ticketAdapter.notifyDataSetChanged();
	}

}
