package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * 通用提示框按钮事件处理类
 */
final class ExitDialogClickListener2 implements DialogInterface.OnClickListener {

    private ResultUpdateRunnable2 controller;
    
    ExitDialogClickListener2(ResultUpdateRunnable2 controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        controller.controller.finish();
    }

}
