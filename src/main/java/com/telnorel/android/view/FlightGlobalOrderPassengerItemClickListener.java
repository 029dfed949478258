/*
 * Gives the global order's passenger list an item-click listener that holds the controller and has
 * an empty handler.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.AdapterView;

final class FlightGlobalOrderPassengerItemClickListener implements AdapterView.OnItemClickListener {

	private FlightGlobalOrderController controller;

	FlightGlobalOrderPassengerItemClickListener(FlightGlobalOrderController controller) {
		this.controller = controller;
	}

	/**
	 * Item taps are received and ignored, and nothing on the controller changes.
	 */
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}
}
