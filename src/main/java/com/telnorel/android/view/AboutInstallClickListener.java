/*
 * Handles the confirm button of the install prompt. It dismisses the dialog, hands the downloaded
 * file at controller.apkPath to the system as an Android package, then closes the About screen.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装程序事件处理类
 */
final class AboutInstallClickListener implements DialogInterface.OnClickListener {

    private AboutController controller;

    AboutInstallClickListener(AboutController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type is what lets the system send this file URI to the package
        // installer; the file must already exist at apkPath.
        installIntent.setDataAndType(Uri.fromFile(new File(controller.apkPath)),
                "application/vnd.android.package-archive");
        controller.startActivity(installIntent);
        // 当前activity关闭
        controller.finish();
    }
    
}
