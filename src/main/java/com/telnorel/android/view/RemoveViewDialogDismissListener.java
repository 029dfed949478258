/*
 * Attached as an OnDismissListener, so its work follows any close of the dialog rather than a
 * chosen button. It touches only BaseController, removing managed dialog 4356.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * Dismiss the bottom dialog
 * BaseController.java
 * 
 */
final class RemoveViewDialogDismissListener implements DialogInterface.OnDismissListener {

	private BaseController controller;
	
	RemoveViewDialogDismissListener(BaseController controller) {
		this.controller = controller;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Every dismissal, however caused, drops managed dialog 4356 so it is rebuilt when next
		// shown.
		controller.removeDialog(4356);
	}
}
