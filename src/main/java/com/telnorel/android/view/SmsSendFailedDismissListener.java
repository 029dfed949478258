/*
 * Holds the SendSmsClickListener it was made for. Unlike SmsSentFinishListener, it never reaches
 * that listener's controller, whichever button was pressed.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

final class SmsSendFailedDismissListener implements DialogInterface.OnClickListener {

	private SendSmsClickListener sendListener;

	SmsSendFailedDismissListener(SendSmsClickListener sendListener) {
		this.sendListener = sendListener;
	}

	/**
	 * Closes the dialog only, and the screen stays open.
	 */
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
