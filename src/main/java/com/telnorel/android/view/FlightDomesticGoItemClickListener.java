/*
 * Handles a tap on an outbound-flight fare row. It copies the chosen fare's class fields onto
 * controller.goFlight and sets the outbound segment id. It then reopens
 * FlightDomesticViewController with the legs and search parameters and finishes the current
 * screen. The return listener does the same for backFlight, and both share the controller's flight
 * objects and params bundle.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.android.db.pojo.FlightDomestic;

final class FlightDomesticGoItemClickListener implements AdapterView.OnItemClickListener {
	private FlightDomesticViewController controller;
	
	FlightDomesticGoItemClickListener(FlightDomesticViewController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes goResults, which must match the list the adapter displays.
		FlightDomestic flight = this.controller.goResults.get(position);
		this.controller.goFlight.setClassCode(flight.getClassCode());
		this.controller.goFlight.setClassPrice(flight.getClassPrice());
		this.controller.goFlight.setClassSeat(flight.getClassSeat());
		this.controller.goFlight.setClassIsChangeDate(flight.getClassIsChangeDate());
		this.controller.goFlight.setClassIsRefundment(flight.getClassIsRefundment());
		this.controller.goFlight.setClassIsTransformClause(flight.getClassIsTransformClause());
		// The outbound segment ID comes from goSegmentId, while the return leg uses backSegmentId.
		this.controller.goFlight.setFlightSegmentID(this.controller.goSegmentId);
		// The params bundle is rebuilt from scratch each time.
		this.controller.params = new Bundle();
		final Intent intent = new Intent(this.controller, FlightDomesticViewController.class);
		// tripType 1 sends only goFlight; any other value also sends backFlight as it currently
		// stands.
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
		this.controller.params.putString("fromDate", this.controller.departDate);
		// "fromDate" and "toDate" carry departDate and returnDate.
		this.controller.params.putString("toDate", this.controller.returnDate);
		intent.putExtras(this.controller.params);
		this.controller.startActivity(intent);
		// The current instance is closed once the new one is started, so screens do not pile up.
		this.controller.finish();
	}
}
