package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * Dialog Click Listener that closes the flight list screen
 */
final class FinishDialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Owning runnable
	 */
	private EmptyFlightListRunnable runnable;

	/**
	 * Constructor
	 * @param runnable Owning runnable
	 */
	FinishDialogClickListener(EmptyFlightListRunnable runnable) {
		this.runnable = runnable;
	}

	/**
	 * Any button finishes the activity held by the owning runnable; which button was pressed is
	 * ignored.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		this.runnable.controller.finish();
	}

}
