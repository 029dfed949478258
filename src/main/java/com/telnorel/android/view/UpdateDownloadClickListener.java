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
        controller.progressDialog2 = new ProgressDialog(controller);
        controller.progressDialog2.setIcon(R.drawable.dial_info_icon);
        controller.progressDialog2.setTitle(controller.getString(R.string.title_update_tips_1));
        controller.progressDialog2.setMessage(controller.getString(R.string.update_tips_4));
        controller.progressDialog2.setIndeterminate(false);
        controller.progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        controller.progressDialog2.setCancelable(false);// 不许退出
        controller.progressDialog2.setProgress(100);
        controller.progressDialog2.hide();
        UpdateDownloadTask download = new UpdateDownloadTask(controller);
        download.execute(new String[]{controller.updateInfo[2]});
    }
    
}
