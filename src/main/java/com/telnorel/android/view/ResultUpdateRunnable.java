/*
 * Runs on the UI thread after the return-flight load finishes, refreshing the list when flights
 * were found. When none were found, it hides the progress dialog and shows a dialog whose OK
 * button is handled by FinishActivityClickListener.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;

import com.telnorel.android.R;

/**
 * Runnable for Results Update
 */
final class ResultUpdateRunnable implements Runnable {
	/**
	 * Current Controller
	 */
	final FlightGlobalListBackController controller;

	/**
	 * Constructor
	 * @param controller Current Controller
	 */
	ResultUpdateRunnable(FlightGlobalListBackController controller) {
		this.controller = controller;
	}

	public final void run() {
		if (this.controller.flightItems != null
				&& this.controller.flightItems.size() > 0) {
			this.controller.listAdapter.notifyDataSetChanged();
		}
		// The progress dialog is hidden on both paths, before any empty-result dialog appears.
		this.controller.progressDialog.hide();

		if (this.controller.flightItems == null
				|| this.controller.flightItems.size() <= 0) {
			final AlertDialog.Builder ask_dialog = new AlertDialog.Builder(
					this.controller).setIcon(R.drawable.dial_info_icon);

			ask_dialog.setTitle(this.controller.getString(R.string.phone_call));
			ask_dialog.setMessage(R.string.phone_call_msg);
			ask_dialog.setPositiveButton(R.string.ok,
					new FinishActivityClickListener(this));
			ask_dialog.create().show();
		}
	}
}
