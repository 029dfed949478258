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
		final Intent intent2 = new Intent(this.controller, DomesticController.class);
		// This value is overwritten below by the controller's ticketType.
		intent2.putExtra("ticketType", "1");
		intent2.putExtra("fromCode", this.controller.fromCode);

		intent2.putExtra("fromName", this.controller.fromName);
		intent2.putExtra("toCode", this.controller.toCode);

		intent2.putExtra("toName", this.controller.toName);
		// All extras are sent as strings, including ticketType and tripType.
		intent2.putExtra("ticketType", String.valueOf(this.controller.ticketType));
		intent2.putExtra("tripType", String.valueOf(this.controller.tripType));

		this.controller.startActivity(intent2);
	}
}
