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

        this.controller.progressDialog = new ProgressDialog(this.controller);
        this.controller.progressDialog.setIcon(R.drawable.dial_info_icon);
        this.controller.progressDialog.setTitle(this.controller.getString(R.string.title_update_tips_1));
        this.controller.progressDialog.setMessage(this.controller.getString(R.string.update_tips_4));
        this.controller.progressDialog.setIndeterminate(false);
        this.controller.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.controller.progressDialog.setCancelable(false);
        this.controller.progressDialog.setProgress(100);
        this.controller.progressDialog.hide();

        ApkDownloadTask task = new ApkDownloadTask(this.controller);
        task.execute(this.controller.versionInfo[2]);
    }

}
