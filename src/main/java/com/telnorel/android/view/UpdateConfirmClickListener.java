package com.telnorel.android.view;

import android.content.DialogInterface;

final class UpdateConfirmClickListener implements DialogInterface.OnClickListener
{
	private SplashController controller;
    
    UpdateConfirmClickListener(SplashController controller)
    {
        this.controller = controller;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		SplashController.runUpdateConfig(controller, controller.currentVersion);
		controller.navigateNext();
	}

}
