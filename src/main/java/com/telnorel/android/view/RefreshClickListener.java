package com.telnorel.android.view;

import android.view.View;

/**
 * Click Listener For Refresh
 */
final class RefreshClickListener implements View.OnClickListener {
	/**
	 * Current Controller
	 */
	private FlightStatusViewController controller;

	/**
	 * Constructor
	 * @param controller Current Controller
	 */
	RefreshClickListener(FlightStatusViewController controller) {
		this.controller = controller;
	}

	/**
	 * The dialog is shown before refreshStatus so it is visible while the refresh runs.
	 */
	public final void onClick(View v) {
		this.controller.progressDialog.show();
		this.controller.refreshStatus();
	}
}
