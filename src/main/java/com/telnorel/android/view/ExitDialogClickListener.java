package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * Dialog Click Listener that closes the flight list screen
 */
final class ExitDialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Owning task
	 */
	private FlightInternationalListRefreshTask controller;

	/**
	 * Constructor
	 * 
	 * @param controller
	 *            Owning task
	 */
	ExitDialogClickListener(FlightInternationalListRefreshTask controller) {
		this.controller = controller;
	}

	/**
	 * Any button finishes the activity held by the owning task; which button was pressed is
	 * ignored.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		this.controller.controller.finish();
	}

}
