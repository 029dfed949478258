/*
 * Runs after the booking check of FlightInternationalViewController and either alerts that the
 * flight cannot be booked or starts FlightInternationalOrderController. The decision rests on the
 * controller's canOrderReply. On success, the ticket, both flights, the trip details and the order
 * ids are handed over as extras.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.telnorel.android.R;

final class FlightInternationalBookingTask implements Runnable {

	private FlightInternationalViewController controller;

	FlightInternationalBookingTask(FlightInternationalViewController controller) {
		this.controller = controller;
	}

	public final void run() {
		// The dialog is hidden before either branch, so it does not stay over the alert or the
		// next screen.
		this.controller.progressDialog.hide();
		// Only the exact string "true" allows booking. Any other value, a failed fetch's null among
		// them, shows the cannot-book alert and stays on this screen.
		if (!"true".equals(this.controller.canOrderReply)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this.controller);
			alert.setIcon(R.drawable.dial_info_icon).setTitle(
					this.controller.getString(R.string.title_alert))
					.setMessage(this.controller.getString(R.string.info_cant_book));
			// InternationalBookDismissListener receives this task, not the controller, and is
			// attached to the OK button.
			alert.setPositiveButton(R.string.ok, new InternationalBookDismissListener(this)).create()
					.show();
		} else {
			Intent intent = new Intent(this.controller.getApplicationContext(),
					FlightInternationalOrderController.class);
			Bundle params = new Bundle();
			// The ticket is sent here along with the flights, which the global next screen's
			// bundle does not carry.
			params.putSerializable("ticket_international", this.controller.ticket);
			params.putSerializable("flight_international_go", this.controller.goFlight);
			params.putSerializable("flight_international_back", this.controller.backFlight);
			params.putInt("ticketType", this.controller.ticketType);
			params.putInt("tripType", this.controller.tripType);
			params.putString("fromCode", this.controller.fromCode);
			params.putString("fromName", this.controller.fromName);
			params.putString("toCode", this.controller.toCode);
			params.putString("toName", this.controller.toName);
			params.putString("fromDate", this.controller.departDate);
			params.putString("toDate", this.controller.returnDate);
			// orderId is taken from createdOrderId, and ticketOrderId from createdTicketOrderId.
			params.putString("orderId", this.controller.createdOrderId);
			params.putString("ticketOrderId", this.controller.createdTicketOrderId);
			intent.putExtras(params);
			this.controller.startActivity(intent);
		}
	}
}
