/*
 * Closes the dialog, then hands control back by calling onSetupDone on the controller of the
 * ApkDownloadTask.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

final class DismissAndRetryListener implements DialogInterface.OnClickListener {

	private ApkDownloadTask task;

	DismissAndRetryListener(ApkDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.controller.onSetupDone();
	}

}
