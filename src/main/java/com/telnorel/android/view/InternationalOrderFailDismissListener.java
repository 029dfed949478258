/*
 * Dismisses the dialog on a button press, whichever button it was, and does nothing else to the
 * screen behind it.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

final class InternationalOrderFailDismissListener implements DialogInterface.OnClickListener {

	private OrderSubmitRunnable controller;

	InternationalOrderFailDismissListener(OrderSubmitRunnable ctrl) {
		this.controller = ctrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
