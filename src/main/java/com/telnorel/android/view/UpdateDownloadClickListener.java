/*
 * Handles the confirm button of the update prompt. It dismisses that dialog and builds a
 * horizontal, non-cancelable download progress dialog on the controller, left hidden. It then
 * starts an UpdateDownloadTask with the URL from updateInfo[2].
 */
package com.telnorel.android.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.telnorel.android.R;

/**
 * 下载更新事件处理类
 */
final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {

    private AboutController controller;

    UpdateDownloadClickListener(AboutController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 创建下载进度条，并开始下载
        controller.downloadProgressDialog = new ProgressDialog(controller);
        controller.downloadProgressDialog.setIcon(R.drawable.dial_info_icon);
        controller.downloadProgressDialog.setTitle(controller.getString(R.string.title_update_tips_1));
        controller.downloadProgressDialog.setMessage(controller.getString(R.string.update_tips_4));
        controller.downloadProgressDialog.setIndeterminate(false);
        controller.downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        controller.downloadProgressDialog.setCancelable(false);// 不许退出
        controller.downloadProgressDialog.setProgress(100);
        // The dialog is created but not shown at this point.
        controller.downloadProgressDialog.hide();
        UpdateDownloadTask download = new UpdateDownloadTask(controller);
        // updateInfo needs at least three entries; entry 2 is the only task argument, passed as a
        // String[].
        download.execute(new String[]{controller.updateInfo[2]});
    }
    
}
