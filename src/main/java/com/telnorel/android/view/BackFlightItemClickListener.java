/*
 * Handles a tap on a return-flight row by packing the search criteria, the chosen outbound flight
 * and the tapped return flight into a Bundle, then opening FlightInternationalViewController with
 * it. Every input is read from fields of the FlightInternationalListBackController passed in, and
 * the Bundle is also stored back on that controller.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.android.db.pojo.FlightInternational;

final class BackFlightItemClickListener implements AdapterView.OnItemClickListener {

	private FlightInternationalListBackController controller;
	
	BackFlightItemClickListener(FlightInternationalListBackController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> av, View view, int i, long row) {
		Intent intent = new Intent(
				controller,
				FlightInternationalViewController.class);
		// The row position indexes ticketList directly, so the list must hold FlightInternational
		// items in the same order the rows are shown.
		FlightInternational flight = (FlightInternational)controller.ticketList.get(i);
		// A fresh Bundle replaces controller.params on every tap, so it always reflects the latest
		// selection.
		controller.params = new Bundle();
		controller.params.putInt("ticketType", controller.ticketType);
		controller.params.putInt("tripType", controller.tripType);
		controller.params.putString("fromCode", controller.fromCode);
		controller.params.putString("fromName", controller.fromName);
		controller.params.putString("toCode", controller.toCode);
		controller.params.putString("toName", controller.toName);
		controller.params.putString("fromDate", controller.departDate);
		controller.params.putString("toDate", controller.returnDate);
		controller.params.putSerializable("ticket_international", controller.ticket);
		controller.params.putSerializable("flight_international_go", controller.goFlight);
		controller.params.putSerializable("flight_international_back", flight);
		intent.putExtras(controller.params);
		controller.startActivity(intent);
	}
}
