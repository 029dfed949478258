/*
 * Shows a confirm dialog when an exit control is clicked. The confirm and cancel listeners receive
 * this object and reach the controller through it; confirming calls goHome, and cancelling only
 * closes the dialog.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;
import android.view.View;

import com.telnorel.android.R;

/**
 * BaseController.java
 * 
 */
final class ExitButtonClickListener implements View.OnClickListener {

	/**
	 * Package-visible so the OK and cancel listeners, which receive this object, can reach the
	 * controller.
	 */
	final BaseController controller;
	
	ExitButtonClickListener(BaseController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// A new dialog is built on every click.
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				controller);
		builder.setIcon(R.drawable.dial_info_icon).
				setTitle(
						controller.getString(R.string.info_exit_system));
		builder.setPositiveButton(R.string.ok, new ExitConfirmOkListener(this)).
				setNegativeButton(R.string.cancel, new ExitConfirmCancelListener(this));
		// The dialog is not kept anywhere; its buttons dismiss it themselves.
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
