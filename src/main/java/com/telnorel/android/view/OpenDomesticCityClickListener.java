/*
 * Opens DomesticController, passing the current route codes and names plus ticketType and
 * tripType, all as string extras.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;

final class OpenDomesticCityClickListener implements View.OnClickListener {
	private FlightDomesticViewController controller;
	
	OpenDomesticCityClickListener(FlightDomesticViewController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View view) {
		final Intent intent = new Intent(this.controller, DomesticController.class);
		intent.putExtra("ticketType", "1");
		intent.putExtra("fromCode", this.controller.fromCode);

		intent.putExtra("fromName", this.controller.fromName);
		intent.putExtra("toCode", this.controller.toCode);

		intent.putExtra("toName", this.controller.toName);
		// This put replaces the "1" stored under "ticketType" above, so the extra carries the
		// controller's ticketType as text.
		intent.putExtra("ticketType", String.valueOf(this.controller.ticketType));
		intent.putExtra("tripType", String.valueOf(this.controller.tripType));

		this.controller.startActivity(intent);
	}
}
