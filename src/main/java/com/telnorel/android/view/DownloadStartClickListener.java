/*
 * Handles the confirm button of an update prompt. It closes the prompt and builds a horizontal,
 * non-cancelable progress dialog on the SplashController. It then starts an ApkDownloadTask with
 * the controller and the third entry of its versionInfo array as the only argument.
 */
package com.telnorel.android.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.telnorel.android.R;

final class DownloadStartClickListener implements DialogInterface.OnClickListener {

    private SplashController controller;

    DownloadStartClickListener(SplashController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The dialog is stored in the controller's field rather than a local so that code holding
        // the controller can reach it. It is created and then hidden right away.
        this.controller.downloadProgressDialog = new ProgressDialog(this.controller);
        this.controller.downloadProgressDialog.setIcon(R.drawable.dial_info_icon);
        this.controller.downloadProgressDialog.setTitle(this.controller.getString(R.string.title_update_tips_1));
        this.controller.downloadProgressDialog.setMessage(this.controller.getString(R.string.update_tips_4));
        this.controller.downloadProgressDialog.setIndeterminate(false);
        this.controller.downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.controller.downloadProgressDialog.setCancelable(false);
        this.controller.downloadProgressDialog.setProgress(100);
        this.controller.downloadProgressDialog.hide();

        ApkDownloadTask task = new ApkDownloadTask(this.controller);
        // versionInfo must hold at least three entries, or this line throws.
        task.execute(new String[]{this.controller.versionInfo[2]});
    }

}
