/*
 * Finishes a ticket load on the list screen. With tickets present it refreshes the adapter, and it
 * always hides the progress dialog. With a null or empty list it shows an alert whose OK button is
 * given a ContactDialListener.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;

import com.telnorel.android.R;

final class TicketInternationalRefreshRunnable implements Runnable {
	
	final TicketInternationalListController controller;

	TicketInternationalRefreshRunnable(final TicketInternationalListController theController) {
		this.controller = theController;
	}
	
	/**
	 * It updates views and shows a dialog, so it has to run on the UI thread.
	 */
	public final void run() {
		if ((controller.tickets != null) && (controller.tickets.size() > 0)) {
			controller.adapter.notifyDataSetChanged();
		}

		// The dialog is hidden in both cases, so it does not stay up after a load that found no
		// tickets.
		controller.progressDialog.hide();
		if ((controller.tickets == null) || (controller.tickets.size() <= 0)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(controller)
					.setIcon(R.drawable.dial_info_icon);
			alert.setTitle(controller.getString(R.string.phone_call));
			alert.setMessage(R.string.phone_call_msg);
			alert.setPositiveButton(R.string.ok,
					new ContactDialListener(this));
			alert.create().show();

		}
	}
}
