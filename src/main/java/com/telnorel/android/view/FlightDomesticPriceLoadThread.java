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
		if (controller.selectedIndex == 1) {
			int channel = Integer.parseInt(controller.extraInfo);
			controller.goResults = FlightSearchApi.searchFlightClass(channel);

		} else {
			int channel = Integer.parseInt(controller.channel);
			controller.backResults = FlightSearchApi.searchFlightClass(channel);

		}

		controller.handler.post(controller.dismissTask);
	}

}
