/*
 * Fetches the class prices for the one flight segment chosen by priceLeg. Results go into
 * goResults for leg 1 and into backResults for any other value, then otherPriceTask is posted to
 * the controller's handler.
 */
package com.telnorel.android.view;

import com.telnorel.android.util.FlightSearchApi;

/**
 * load data from remote
 * 
 * @category FlightDomestic
 */
final class FlightDomesticPriceLoadThread extends Thread {

	/** handle */
	private FlightDomesticViewController controller;

	/**
	 * constructor
	 * 
	 * @param controller
	 *            handle
	 */
	FlightDomesticPriceLoadThread(FlightDomesticViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.priceLeg == 1) {
			// A non-numeric segment id throws out of run, so otherPriceTask is never posted.
			int segmentId = Integer.parseInt(controller.goSegmentId);
			controller.goResults = FlightSearchApi.searchFlightClass(segmentId);

		} else {
			int segmentId = Integer.parseInt(controller.backSegmentId);
			controller.backResults = FlightSearchApi.searchFlightClass(segmentId);

		}

		controller.handler.post(controller.otherPriceTask);
	}

}
