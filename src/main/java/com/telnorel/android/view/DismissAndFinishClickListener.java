/*
 * Dialog button handler that dismisses the dialog and then finishes the controller activity, so
 * one press closes the whole screen.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * BaseController
 * 
 */
final class DismissAndFinishClickListener implements DialogInterface.OnClickListener {

	private BaseController controller;

	DismissAndFinishClickListener(BaseController activity) {
		this.controller = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
		controller.finish();
	}

}
