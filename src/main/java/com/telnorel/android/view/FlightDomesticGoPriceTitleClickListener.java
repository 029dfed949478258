/*
 * On a tap, prepares the controller to fetch other fares for the outbound leg. It sets priceLeg to
 * 1 and copies that leg's Y-class price and segment id, then shows the loading dialog and calls
 * loadData.
 */
package com.telnorel.android.view;

import android.view.View;

final class FlightDomesticGoPriceTitleClickListener implements View.OnClickListener {

	private FlightDomesticViewController controller;

	FlightDomesticGoPriceTitleClickListener(FlightDomesticViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.priceLeg = 1;
		controller.yClassPrice = controller.goFlight.getYClassPrice();
		controller.goSegmentId = controller.goFlight.getFlightSegmentID();
		// 显示等待框
		controller.loadingDialog.show();
		controller.loadData();
	}

}
