/*
 * Opens InternationalController with the current route's codes and names, plus the ticket and trip
 * types, all as String extras.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class InternationalTicketClickListener implements OnClickListener {

	private FlightInternationalViewController controller;
	
	InternationalTicketClickListener(final FlightInternationalViewController theController){
		this.controller = theController;
	}
	
	public final void onClick(View v) {
		Intent ticket = new Intent(controller, InternationalController.class);
		// This "1" is replaced by the value put under the same key below, so the screen receives
		// String.valueOf(controller.ticketType).
		ticket.putExtra("ticketType", "1");
		ticket.putExtra("fromCode", controller.fromCode);
		ticket.putExtra("fromName", controller.fromName);
		ticket.putExtra("toCode", controller.toCode);
		ticket.putExtra("toName", controller.toName);

		ticket.putExtra("ticketType", String.valueOf(controller.ticketType));
		ticket.putExtra("tripType", String.valueOf(controller.tripType));

		// The current screen is not finished, so pressing Back returns here.
		controller.startActivity(ticket);
	}
}
