package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * Click Listener For Dismiss Dialog
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Owning task
	 */
	private UpdateDownloadTask task;

	/**
	 * Constructor
	 * @param task Owning task
	 */
	DismissDialogClickListener(UpdateDownloadTask task) {
		this.task = task;
	}

	/**
	 * Any button only closes the dialog.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
