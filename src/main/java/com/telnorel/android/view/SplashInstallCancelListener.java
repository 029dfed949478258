/*
 * Declining the install dialog on the splash closes the dialog and lets SplashController move on
 * through navigateNext.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

final class SplashInstallCancelListener implements DialogInterface.OnClickListener
{
	private SplashController controller;
    
    SplashInstallCancelListener(SplashController controller)
    {
        this.controller = controller;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		controller.navigateNext();
	}

}
