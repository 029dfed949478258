/*
 * Opens the status detail screen for a tapped flight-status row. The FlightStatus at that position
 * in tickets gets its airline name filled from airlineNames. It is then put into a fresh params
 * bundle as flight_status and sent with the intent to FlightStatusViewController.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.android.db.pojo.FlightStatus;

/**
 * FlightStatusListController
 * 
 */
final class FlightStatusListItemClickListener implements
		AdapterView.OnItemClickListener {
	
	private FlightStatusListController controller;
	
	FlightStatusListItemClickListener(
			FlightStatusListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// position indexes tickets directly, so the adapter must list tickets in the same order.
		FlightStatus status = controller.tickets.get(position);
		// The name is looked up by the first two characters of getHb(), so a shorter value throws
		// and an unknown code sets null.
		status.setAirlineName(controller.airlineNames.get(status.getHb().substring(0, 2)));
		// A new Bundle is made on every click, so extras from an earlier item are not carried
		// over.
		controller.params = new Bundle();
		Intent intent = new Intent(controller,
				FlightStatusViewController.class);
		// The status object itself, carrying the airline name just set on it, travels as a
		// Serializable extra.
		controller.params.putSerializable("flight_status", status);
		intent.putExtras(controller.params);
		controller.startActivity(intent);
	}

}
