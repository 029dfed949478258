/*
 * Opens FlightInternationalListGoController for the tapped ticket. It packs the search (ticket and
 * trip type, route, depart and return dates) and the chosen TicketInternational into a new Bundle.
 * The Bundle is kept in controller.params as well as sent, replacing whatever params held before.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.telnorel.android.db.pojo.TicketInternational;

final class TicketInternationalItemClickListener implements OnItemClickListener {
	
	private TicketInternationalListController controller;
	
	TicketInternationalItemClickListener(final TicketInternationalListController theController){
		this.controller = theController;
	}
	
	public final void onItemClick(final AdapterView parent, final View view, final int position
			, final long id) {
		Intent intent = new Intent(controller, FlightInternationalListGoController.class);

		// position maps straight into tickets, so the list has to show tickets in the same order.
		TicketInternational ticket = controller.tickets.get(position);
		
		controller.params = new Bundle();
		
		controller.params.putInt("ticketType", controller.ticketType);
		controller.params.putInt("tripType", controller.tripType);
		controller.params.putString("fromCode", controller.fromCode);
		controller.params.putString("fromName", controller.fromName);
		controller.params.putString("toCode", controller.toCode);
		controller.params.putString("toName", controller.toName);
		// The depart and return dates are sent under the keys fromDate and toDate.
		controller.params.putString("fromDate", controller.departDate);
		controller.params.putString("toDate", controller.returnDate);
		// putSerializable requires TicketInternational to stay Serializable for this to compile.
		controller.params.putSerializable("ticket_international", ticket);
		
		
		intent.putExtras(controller.params);
		
		controller.startActivity(intent);
		
	}
}
