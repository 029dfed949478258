package com.telnorel.android.view;

import android.content.DialogInterface;

final class DialogDismissFinishListener implements DialogInterface.OnClickListener {

	private SendSmsClickListener dialog;

	DialogDismissFinishListener(SendSmsClickListener dialog) {
		this.dialog = dialog;
	}

	/**
	 * Dismisses the dialog first, then finishes the SMS listener's controller.
	 */
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		this.dialog.controller.finish();
	}
}
