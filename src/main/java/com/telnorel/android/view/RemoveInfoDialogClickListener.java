/*
 * Handles any button of managed dialog 4354 by removing it through BaseController, whichever
 * button was pressed. The removal goes through the controller rather than the dialog argument.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * BaseController.java
 * 
 */
final class RemoveInfoDialogClickListener implements DialogInterface.OnClickListener {

	private BaseController controller;
	
	RemoveInfoDialogClickListener(BaseController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Removing rather than dismissing drops managed dialog 4354, so the next showDialog builds
		// it anew.
		controller.removeDialog(4354);
	}
}
