/*
 * Finishes the activity held in the given ListLoadedRunnable's controller field, whichever dialog
 * button was pressed.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * 通用面板事件处理类
 */
final class ExitConfirmClickListener implements DialogInterface.OnClickListener {

    private ListLoadedRunnable controller;

    ExitConfirmClickListener(ListLoadedRunnable controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        controller.controller.finish();
    }

}
