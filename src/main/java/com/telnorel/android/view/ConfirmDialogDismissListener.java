package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ConfirmDialogDismissListener implements OnClickListener {
	
	private ExitConfirmClickListener2 dialog;
	
	ConfirmDialogDismissListener(final ExitConfirmClickListener2 theDialog){
		this.dialog = theDialog;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
