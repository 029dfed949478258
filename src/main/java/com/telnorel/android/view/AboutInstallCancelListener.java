/*
 * Handles the cancel button of the install prompt by only dismissing the dialog, so the About
 * screen stays open.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * 关闭对话框事件处理类
 */
final class AboutInstallCancelListener implements DialogInterface.OnClickListener {

    private AboutController controller;

    AboutInstallCancelListener(AboutController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only dismisses; no install intent is sent and the activity is not finished.
        dialog.dismiss();
    }

}
