/*
 * Runnable that refreshes the ticket list adapter when the controller holds at least one ticket,
 * then hides the progress dialog.
 */
package com.telnorel.android.view;

/**
 * FlightStatusListController
 * 
 */
final class FlightStatusRefreshTask implements Runnable {
	
	private FlightStatusListController controller;
	
	FlightStatusRefreshTask(FlightStatusListController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.tickets != null && controller.tickets.size() > 0) {
			controller.ticketAdapter.notifyDataSetChanged();
		}
		// Runs even when the ticket list is null or empty, so the dialog is hidden after a load
		// with no results.
		controller.progressDialog.hide();
	}

}
