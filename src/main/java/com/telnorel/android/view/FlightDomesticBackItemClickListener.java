/*
 * Handles a tap on a return-flight fare row. It copies the chosen fare's class fields onto
 * controller.backFlight and sets the return segment id. It then restarts
 * FlightDomesticViewController with a bundle holding the chosen legs and the search parameters,
 * and finishes the current screen. The outbound listener mirrors this on goFlight, and both write
 * into the same controller objects, so each relaunch carries whatever the other leg already holds.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.android.db.pojo.FlightDomestic;

final class FlightDomesticBackItemClickListener implements AdapterView.OnItemClickListener {
	private FlightDomesticViewController controller;
	
	FlightDomesticBackItemClickListener(FlightDomesticViewController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes backResults, which must match the list the adapter shows.
		final FlightDomestic flight = this.controller.backResults.get(position);
		this.controller.backFlight.setClassCode(flight.getClassCode());
		this.controller.backFlight.setClassPrice(flight.getClassPrice());
		this.controller.backFlight.setClassSeat(flight.getClassSeat());
		this.controller.backFlight.setClassIsChangeDate(flight.getClassIsChangeDate());
		this.controller.backFlight.setClassIsRefundment(flight.getClassIsRefundment());
		this.controller.backFlight.setClassIsTransformClause(flight.getClassIsTransformClause());
		
		// The return segment ID comes from backSegmentId, while the outbound leg uses goSegmentId.
		this.controller.backFlight.setFlightSegmentID(this.controller.backSegmentId);
		// A fresh bundle replaces controller.params, so no earlier extras carry over.
		this.controller.params = new Bundle();
		Intent intent = new Intent(this.controller, FlightDomesticViewController.class);
		// With tripType 1 only the outbound leg is sent; any other value, such as 2, sends both
		// legs.
		if (this.controller.tripType == 1) {
			this.controller.params.putSerializable("flight_domestic_go", this.controller.goFlight);
		} else {
			this.controller.params.putSerializable("flight_domestic_go", this.controller.goFlight);
			this.controller.params.putSerializable("flight_domestic_back", this.controller.backFlight);
		}
		this.controller.params.putInt("ticketType", this.controller.ticketType);
		this.controller.params.putInt("tripType", this.controller.tripType);
		this.controller.params.putString("fromCode", this.controller.fromCode);
		this.controller.params.putString("fromName", this.controller.fromName);
		this.controller.params.putString("toCode", this.controller.toCode);
		this.controller.params.putString("toName", this.controller.toName);
		// The controller's departDate and returnDate travel under the keys "fromDate" and
		// "toDate".
		this.controller.params.putString("fromDate", this.controller.departDate);
		this.controller.params.putString("toDate", this.controller.returnDate);
		intent.putExtras(this.controller.params);
		this.controller.startActivity(intent);
		// Finishing after starting the new instance keeps only one copy of this screen on the back
		// stack.
		this.controller.finish();
	}
}
