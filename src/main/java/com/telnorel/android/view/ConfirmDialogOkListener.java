package com.telnorel.android.view;

import android.content.DialogInterface;

final class ConfirmDialogOkListener implements DialogInterface.OnClickListener {
	
	private ExitConfirmClickListener2 dialog;
	
	ConfirmDialogOkListener(final ExitConfirmClickListener2 theDialog){
		this.dialog = theDialog;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		this.dialog.controller.goHome();
	}
}
