package com.telnorel.android.view;

import android.view.View;

final class FlightStatusTabOneListener implements View.OnClickListener {

	private FlightStatusController controller;
	
	FlightStatusTabOneListener(FlightStatusController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		controller.highlightTabs(null, null, 1);
		controller.searchType = 1;
	}
}
