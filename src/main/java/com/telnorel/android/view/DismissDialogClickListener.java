package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * Click Listener For Dismiss Dialog
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Owning task
	 */
	private UpdateDownloadTask controller;

	/**
	 * Constructor
	 * @param controller Owning task
	 */
	DismissDialogClickListener(UpdateDownloadTask controller) {
		this.controller = controller;
	}

	/**
	 * Any button only closes the dialog.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
