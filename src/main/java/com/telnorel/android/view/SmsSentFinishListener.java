/*
 * Closes the screen behind the SMS dialog. It reaches that screen through the
 * SendSmsClickListener's controller field, so the field must be set before the button can be
 * pressed.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

final class SmsSentFinishListener implements DialogInterface.OnClickListener {

	private SendSmsClickListener sendListener;

	SmsSentFinishListener(SendSmsClickListener sendListener) {
		this.sendListener = sendListener;
	}

	/**
	 * Dismisses the dialog first, then finishes the SMS listener's controller.
	 */
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		this.sendListener.controller.finish();
	}
}
