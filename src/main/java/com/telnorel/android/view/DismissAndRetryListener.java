package com.telnorel.android.view;

import android.content.DialogInterface;

final class DismissAndRetryListener implements DialogInterface.OnClickListener {

	private ApkDownloadTask controller;

	DismissAndRetryListener(ApkDownloadTask controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		controller.controller.onSetupDone();
	}

}
