/*
 * Dialog click handler that dismisses the dialog, then passes the controller's current version to
 * runUpdateConfig before navigating on.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

final class UpdateSkipClickListener implements DialogInterface.OnClickListener
{
	private SplashController controller;
    
    UpdateSkipClickListener(SplashController controller)
    {
        this.controller = controller;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Runs before navigateNext, using the version read at click time.
		SplashController.runUpdateConfig(controller, controller.currentVersion);
		controller.navigateNext();
	}

}
