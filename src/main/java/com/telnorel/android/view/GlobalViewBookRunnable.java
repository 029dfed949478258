/*
 * Runs on the UI thread after the order check. It hides the progress dialog, then either shows a
 * cannot-book alert or opens the order form screen. The flights, search values and order results
 * held by the controller are handed to FlightGlobalOrderController in one Bundle.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.telnorel.android.R;

final class GlobalViewBookRunnable implements Runnable {
	private FlightGlobalViewController controller;

	GlobalViewBookRunnable(FlightGlobalViewController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void run() {
		controller.progressDialog.hide();
		// canOrderAnswer holds the raw check response. Anything but exactly "true", a failed fetch's
		// null among them, shows the cannot-book alert.
		if (!"true".equals(controller.canOrderAnswer)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(controller);
			builder.setIcon(R.drawable.dial_info_icon)
					.setTitle(controller.getString(R.string.title_alert))
					.setMessage(
							controller.getString(R.string.info_cant_book));
			builder.setPositiveButton(R.string.ok,
					new DismissClickListener(this)).create().show();
		} else {
			// The intent is built on the application context but started from the activity.
			Intent intent = new Intent(controller.getApplicationContext(),
					FlightGlobalOrderController.class);
			Bundle bundle = new Bundle();
			// A null backFlight is put into the bundle as null.
			bundle.putSerializable("flight_international_go",
					controller.goFlight);
			bundle.putSerializable("flight_international_back",
					controller.backFlight);
			bundle.putInt("ticketType", controller.ticketType);
			bundle.putInt("tripType", controller.tripType);
			bundle.putString("fromCode", controller.fromCode);
			bundle.putString("fromName", controller.fromName);
			bundle.putString("toCode", controller.toCode);
			bundle.putString("toName", controller.toName);
			// departDate and returnDate go under fromDate and toDate, the same keys the outbound
			// list uses.
			bundle.putString("fromDate", controller.departDate);
			bundle.putString("toDate", controller.returnDate);
			// orderId, ticketOrderId and adultPriceTax are as GlobalOrderSubmitThread cut them from the
			// order answer.
			bundle.putString("orderId", controller.orderId);
			bundle.putString("ticketOrderId",
					controller.ticketOrderId);
			bundle.putString("adultPriceTax",
					controller.adultPriceTax);
			intent.putExtras(bundle);
			controller.startActivity(intent);
		}
	}

}
