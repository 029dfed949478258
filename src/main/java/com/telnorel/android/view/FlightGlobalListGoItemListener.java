/*
 * Handles a tap on an outbound flight row. It copies the search criteria from the list controller
 * into a new Bundle, adds the selected flight under flight_international_go, and opens either a
 * detail screen or a return-flight list with those extras.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.android.db.pojo.FlightGlobal;

final class FlightGlobalListGoItemListener implements AdapterView.OnItemClickListener {

	private FlightGlobalListGoController controller;

	FlightGlobalListGoItemListener(FlightGlobalListGoController controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = null;
		FlightGlobal flightGO = (FlightGlobal) controller.flightItems.get(position);

		// tripType 1 goes straight to the detail view; any other value opens the return list so a
		// second leg can be picked.
		if (controller.tripType == 1) {
			intent = new Intent(controller, FlightGlobalViewController.class);
		} else {
			intent = new Intent(controller, FlightGlobalListBackController.class);
		}
		// params is replaced on the controller itself, so the next screen gets only these keys;
		// departDate travels as fromDate and returnDate as toDate.
		controller.params = new Bundle();
		controller.params.putInt("ticketType", controller.ticketType);
		controller.params.putInt("tripType", controller.tripType);
		controller.params.putString("fromCode", controller.fromCode);
		controller.params.putString("fromName", controller.fromName);
		controller.params.putString("toCode", controller.toCode);
		controller.params.putString("toName", controller.toName);
		controller.params.putString("fromDate", controller.departDate);
		controller.params.putString("toDate", controller.returnDate);
		
		controller.params.putSerializable("flight_international_go", flightGO);
		intent.putExtras(controller.params);
		controller.startActivity(intent);

	}

}
