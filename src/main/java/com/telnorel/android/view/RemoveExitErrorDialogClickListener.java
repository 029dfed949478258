/*
 * Removes managed dialog 4368 through BaseController when any of its buttons is pressed. Unlike
 * the 4352 handler it wraps the removal in a try, and it does not finish the screen.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class RemoveExitErrorDialogClickListener implements OnClickListener {
	private BaseController controller;

	RemoveExitErrorDialogClickListener(BaseController controller) {
		this.controller = controller;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Any exception from removing dialog 4368 is printed and swallowed, so the button click
		// never propagates it.
		try {
			controller.removeDialog(4368);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
