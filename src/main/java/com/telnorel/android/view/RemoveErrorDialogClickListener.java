/*
 * Button handler for managed dialog 4352. Pressing any button, whatever whichButton says, removes
 * that dialog through BaseController rather than through the dialog passed in.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class RemoveErrorDialogClickListener implements OnClickListener {
	private BaseController controller;

	RemoveErrorDialogClickListener(BaseController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// 4352 must match the id the dialog was shown with. removeDialog also drops the cached
		// instance, so it is rebuilt next time.
		controller.removeDialog(4352);
	}

}
