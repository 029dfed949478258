/*
 * Turns a tap on a return flight into the detail screen. It gathers the search settings and both
 * chosen flights from the controller into a bundle, then starts FlightGlobalViewController with
 * that bundle as its extras.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.android.db.pojo.FlightGlobal;

/**
 * Click Listener For FlightGlobal Item
 */
final class FlightGlobalBackItemClickListener implements
		AdapterView.OnItemClickListener {
	/**
	 * Current Controller
	 */
	private FlightGlobalListBackController controller;

	/**
	 * Constructor
	 * @param controller Current Controller
	 */
	FlightGlobalBackItemClickListener(FlightGlobalListBackController controller) {
		this.controller = controller;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final Intent intent = new Intent(this.controller,
				FlightGlobalViewController.class);
		// position indexes flightItems directly, so the adapter must be showing this same list in
		// the same order. The cast assumes every element is a FlightGlobal.
		final FlightGlobal back = (FlightGlobal) this.controller.flightItems
				.get(position);
		// A new bundle replaces controller.params on each tap, so values from an earlier tap never
		// carry over into the next detail screen.
		this.controller.params = new Bundle();
		this.controller.params
				.putInt("ticketType", this.controller.ticketType);
		this.controller.params.putInt("tripType", this.controller.tripType);
		this.controller.params.putString("fromCode", this.controller.fromCode);
		this.controller.params.putString("fromName", this.controller.fromName);
		this.controller.params.putString("toCode", this.controller.toCode);
		this.controller.params.putString("toName", this.controller.toName);
		this.controller.params.putString("fromDate", this.controller.departDate);
		this.controller.params.putString("toDate", this.controller.returnDate);
		// goFlight, the outbound flight the controller already holds, goes in next to the tapped
		// return flight, so the detail screen receives both legs of the trip.
		this.controller.params.putSerializable(
				"flight_international_go", this.controller.goFlight);
		this.controller.params.putSerializable(
				"flight_international_back", back);
		intent.putExtras(this.controller.params);
		this.controller.startActivity(intent);
	}

}
