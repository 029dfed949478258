/*
 * Switches the price view to the return leg and reloads. It sets priceLeg to 2 and copies the
 * return flight's Y-class price and segment id to the controller, then calls loadData with the
 * loading dialog showing. The Y-class price is the reference for discounts.
 */
package com.telnorel.android.view;

import android.view.View;

final class FlightDomesticBackPriceTitleClickListener implements View.OnClickListener {

	/** handle  */
	private FlightDomesticViewController controller;
	
	/**
	 * constructor
	 * 
	 * @param controller handle
	 */
	FlightDomesticBackPriceTitleClickListener(FlightDomesticViewController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		controller.priceLeg = 2;
		controller.yClassPrice   = controller.backFlight.getYClassPrice();
		// These are set before loadData because loadData reads them from the controller.
		controller.backSegmentId = controller.backFlight.getFlightSegmentID();
		controller.loadingDialog.show();
		controller.loadData();
	}

}
