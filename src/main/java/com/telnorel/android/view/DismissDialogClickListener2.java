package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * 关闭对话框事件处理类
 */
final class DismissDialogClickListener2 implements DialogInterface.OnClickListener {

    private AboutController controller;

    DismissDialogClickListener2(AboutController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
