/*
 * Dialog button handler that only dismisses its dialog; onClick never reads the stored controller.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	private GlobalViewBookRunnable controller;
	
	DismissClickListener(GlobalViewBookRunnable controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
