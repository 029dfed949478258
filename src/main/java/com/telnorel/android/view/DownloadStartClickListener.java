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

        this.controller.progressDialog18 = new ProgressDialog(this.controller);
        this.controller.progressDialog18.setIcon(R.drawable.dial_info_icon);
        this.controller.progressDialog18.setTitle(this.controller.getString(R.string.title_update_tips_1));
        this.controller.progressDialog18.setMessage(this.controller.getString(R.string.update_tips_4));
        this.controller.progressDialog18.setIndeterminate(false);
        this.controller.progressDialog18.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.controller.progressDialog18.setCancelable(false);
        this.controller.progressDialog18.setProgress(100);
        this.controller.progressDialog18.hide();

        ApkDownloadTask task = new ApkDownloadTask(this.controller);
        task.execute(new String[]{this.controller.versionInfo[2]});
    }

}
