/*
 * Opens GlobalController with the current route and the ticket and trip types, all passed as
 * strings.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class GlobalViewTicketClickListener implements OnClickListener {
	private FlightGlobalViewController controller;

	GlobalViewTicketClickListener(FlightGlobalViewController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(controller, GlobalController.class);

		// This ticketType is replaced by the later put under the same key, so GlobalController
		// receives the controller's value, e.g. 2 as "2".
		intent.putExtra("ticketType", "1");
		intent.putExtra("fromCode", controller.fromCode);
		intent.putExtra("fromName", controller.fromName);
		intent.putExtra("toCode", controller.toCode);
		intent.putExtra("toName", controller.toName);
		intent.putExtra("ticketType", controller.ticketType + "");
		intent.putExtra("tripType", controller.tripType + "");

		controller.startActivity(intent);

	}

}
