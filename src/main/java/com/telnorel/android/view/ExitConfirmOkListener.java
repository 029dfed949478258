/*
 * Confirms exit by dismissing the dialog and then calling the controller's goHome.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

final class ExitConfirmOkListener implements DialogInterface.OnClickListener {
	
	private ExitButtonClickListener exitListener;
	
	ExitConfirmOkListener(final ExitButtonClickListener theExitListener){
		this.exitListener = theExitListener;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The dialog is dismissed before goHome so it is not left showing over the screen that
		// goHome opens.
		dialog.dismiss();
		this.exitListener.controller.goHome();
	}
}
