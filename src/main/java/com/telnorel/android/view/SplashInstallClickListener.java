/*
 * Accepting the install dialog dismisses it and opens the file at controller.apkPath with the
 * package-archive MIME type, so the system installer handles it. Then it finishes the splash.
 * apkPath must be set before the click.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class SplashInstallClickListener implements DialogInterface.OnClickListener
{
	private SplashController controller;
    
    SplashInstallClickListener(SplashController controller)
    {
        this.controller = controller;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(controller.apkPath)),"application/vnd.android.package-archive");
		controller.startActivity(intent);
		controller.finish();
	}

}
