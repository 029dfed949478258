package com.telnorel.android.view;

import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.util.FlightDataParser;

final class DingdanStatusThread extends Thread {
	private DingdanController controller;

	DingdanStatusThread(DingdanController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void run() {
		String ids = "";
		// Builds a comma-separated id list; ids 12 and 34 give ",12,34", then "12,34". With no
		// local orders an empty string is still passed on.
		for (Dingdan dingdan : controller.localOrders) {
			ids += "," + dingdan.getOrderId();
		}
		if (!ids.equals("")){
			ids = ids.substring(1, ids.length());
		}

		controller.orderMap = FlightDataParser
				.fetchOrderStatuses(ids);
		controller.handler.post(controller.orderStatusRefresher);
	}

}
