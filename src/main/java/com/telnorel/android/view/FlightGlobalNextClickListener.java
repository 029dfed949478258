/*
 * On click, copies the current global flight order from FlightGlobalOrderController into a Bundle
 * and starts GlobalNextController with it as extras.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class FlightGlobalNextClickListener implements View.OnClickListener {

	private FlightGlobalOrderController controller;

	FlightGlobalNextClickListener(FlightGlobalOrderController controller) {
		this.controller = controller;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.controller.getApplicationContext(),
				GlobalNextController.class);
		Bundle bundle = new Bundle();
		// The two flights are put as Serializable objects under the flight_international keys. The
		// rest are plain ints and strings, read straight from the controller's fields at the
		// moment of the click.
		bundle
				.putSerializable("flight_international_go",
						this.controller.goFlight);
		bundle.putSerializable("flight_international_back",
				this.controller.backFlight);
		bundle.putInt("ticketType", this.controller.ticketType);
		bundle.putInt("tripType", this.controller.tripType);
		bundle.putString("fromCode", this.controller.fromCode);
		bundle.putString("fromName", this.controller.fromName);
		bundle.putString("toCode", this.controller.toCode);
		bundle.putString("toName", this.controller.toName);
		// Key names differ from field names here: departDate is sent as fromDate, and returnDate
		// as toDate.
		bundle.putString("fromDate", this.controller.departDate);
		bundle.putString("toDate", this.controller.returnDate);
		bundle.putString("orderId", this.controller.orderId);
		bundle.putString("ticketOrderId", this.controller.ticketOrderId);
		bundle.putString("adultPriceTax", this.controller.adultPriceTax);
		intent.putExtras(bundle);
		this.controller.startActivity(intent);
	}
}
