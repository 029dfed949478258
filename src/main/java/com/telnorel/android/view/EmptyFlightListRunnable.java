/*
 * Runs after a flight search finishes. It refreshes the list adapter when results exist and hides
 * the progress dialog. When there are no results it shows an info dialog whose OK button is
 * handled by a FinishDialogClickListener built with this runnable.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;

import com.telnorel.android.R;

final class EmptyFlightListRunnable implements Runnable {
	final FlightGlobalListGoController controller;
	EmptyFlightListRunnable(final FlightGlobalListGoController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (this.controller.flightItems != null && this.controller.flightItems.size() > 0) {
			this.controller.listAdapter.notifyDataSetChanged();
		}
		this.controller.progressDialog.hide();
		// Zero results reach this branch.
		if(this.controller.flightItems.size() <= 0){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this.controller).setIcon(R.drawable.dial_info_icon);
			builder.setTitle(this.controller.getString(R.string.phone_call));
			builder.setMessage(R.string.phone_call_msg);
			builder.setPositiveButton(R.string.ok, new FinishDialogClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
