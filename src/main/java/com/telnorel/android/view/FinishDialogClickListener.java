package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * Dialog Click Listener that closes the flight list screen
 */
final class FinishDialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Owning runnable
	 */
	private EmptyFlightListRunnable controller;

	/**
	 * Constructor
	 * @param controller Owning runnable
	 */
	FinishDialogClickListener(EmptyFlightListRunnable controller) {
		this.controller = controller;
	}

	/**
	 * Any button finishes the activity held by the owning runnable; which button was pressed is
	 * ignored.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		this.controller.controller.finish();
	}

}
