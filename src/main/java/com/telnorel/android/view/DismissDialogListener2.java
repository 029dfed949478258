package com.telnorel.android.view;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {

	private OrderSubmitRunnable controller;

	DismissDialogListener2(OrderSubmitRunnable ctrl) {
		this.controller = ctrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
