package com.telnorel.android.view;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener
{
	private SplashController controller;
    
    DialogDismissListener2(SplashController controller)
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
