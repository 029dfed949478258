package com.telnorel.android.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.telnorel.android.R;

/**
 * Runs after the booking check and hides the loading dialog. Unless canOrderAnswer is "true", it shows the
 * cannot-book dialog. Otherwise it opens the order screen with both flights, the search parameters
 * and orderId.
 */
final class FlightDomesticBookRunnable implements Runnable {
	private FlightDomesticViewController controller;
	
	FlightDomesticBookRunnable(FlightDomesticViewController controller) {
		super();
		this.controller = controller;
	}
	
	
	@Override
	public final void run() {
		this.controller.loadingDialog.hide();
		// The comparison is case-sensitive. Any value other than exactly "true", a failed fetch's
		// null among them, blocks booking.
		if (!"true".equals(this.controller.canOrderAnswer)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.controller);
			builder.setIcon(R.drawable.dial_info_icon)
					.setTitle(this.controller.getString(R.string.title_alert))
					.setMessage(
							this.controller.getString(R.string.info_cant_book));
			builder.setPositiveButton(R.string.ok, new DomesticBookDismissListener(this));
			builder.create().show();

		} else {
			Intent intent = new Intent(this.controller.getApplicationContext(),
					FlightDomesticOrderController.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("flight_domestic_go", this.controller.goFlight);
			bundle.putSerializable("flight_domestic_back",
					this.controller.backFlight);
			bundle.putInt("ticketType", this.controller.ticketType);
			bundle.putInt("tripType", this.controller.tripType);
			bundle.putString("fromCode", this.controller.fromCode);
			bundle.putString("fromName", this.controller.fromName);
			bundle.putString("toCode", this.controller.toCode);
			bundle.putString("toName", this.controller.toName);
			bundle.putString("fromDate", this.controller.departDate);
			bundle.putString("toDate", this.controller.returnDate);
			bundle.putString("orderId", this.controller.orderId);
			intent.putExtras(bundle);
			this.controller.startActivity(intent);
		}
	}
}
