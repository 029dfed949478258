/*
 * Dismisses the exit confirm dialog and nothing else, so the user stays on the current screen.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ExitConfirmCancelListener implements OnClickListener {
	
	private ExitButtonClickListener exitListener;
	
	ExitConfirmCancelListener(final ExitButtonClickListener theExitListener){
		this.exitListener = theExitListener;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Dismissing here is all cancel does; the exit listener is not called.
		dialog.dismiss();
	}
}
