/*
 * Switches the flight status screen to its number tab: a click highlights tab 1 and sets the
 * controller's searchType to 1.
 */
package com.telnorel.android.view;

import android.view.View;

final class FlightStatusNumberTabListener implements View.OnClickListener {

	private FlightStatusController controller;
	
	FlightStatusNumberTabListener(FlightStatusController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		controller.highlightTabs(null, null, 1);
		controller.searchType = 1;
	}
}
