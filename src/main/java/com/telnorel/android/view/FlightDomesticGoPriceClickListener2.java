package com.telnorel.android.view;

import android.view.View;

final class FlightDomesticGoPriceClickListener2 implements View.OnClickListener {

	private FlightDomesticViewController controller;

	FlightDomesticGoPriceClickListener2(FlightDomesticViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		controller.selectedIndex = 1;
		controller.tag = controller.goFlight.getYClassPrice();
		controller.extraInfo = controller.goFlight.getFlightSegmentID();
		// 显示等待框
		controller.loadingDialog.show();
		controller.loadData();
	}

}
