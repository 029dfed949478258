/*
 * Finishes a load of return tickets on the FlightInternationalListBackController: it refreshes the
 * list when tickets arrived and always hides the progress dialog. When ticketList is null it shows
 * an alert whose OK button is handled by ExitConfirmClickListener.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;

import com.telnorel.android.R;

final class ListLoadedRunnable implements Runnable {

	final FlightInternationalListBackController controller;

	ListLoadedRunnable(FlightInternationalListBackController controller) {
		this.controller = controller;
	}

	public final void run() {
		// An empty but non-null list neither refreshes the adapter nor shows the alert.
		if (controller.ticketList != null && controller.ticketList.size() > 0) {
			controller.ticketAdapter.notifyDataSetChanged();
		}
		controller.progressDialog.hide();
		if (controller.ticketList == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(controller).setIcon(R.drawable.dial_info_icon);
			builder.setTitle(controller.getString(R.string.phone_call));
			builder.setMessage(R.string.phone_call_msg);
			builder.setPositiveButton(R.string.ok, new ExitConfirmClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
}
