/*
 * Switches the flight-status screen to its second tab: highlightTabs receives index 2 with null
 * for its other two arguments, and searchType is set to the same 2.
 */
package com.telnorel.android.view;

import android.view.View;

final class FlightStatusCityTabListener implements View.OnClickListener {

	private FlightStatusController controller;
	
	FlightStatusCityTabListener(FlightStatusController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		controller.highlightTabs(null, null, 2);
		controller.searchType = 2;
	}
}
