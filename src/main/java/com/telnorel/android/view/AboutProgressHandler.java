/*
 * Moves download progress onto the dialog. A sender puts the value in arg1, and the handler
 * updates controller.downloadProgressDialog on the looper thread it is bound to.
 */
package com.telnorel.android.view;

import android.os.Handler;
import android.os.Message;

/**
 * handler消息处理类
 */
final class AboutProgressHandler extends Handler {

    private AboutController controller;

    AboutProgressHandler(AboutController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // The message's other fields are ignored; only arg1 is read as the new progress value.
        int progress = msg.arg1;
        controller.downloadProgressDialog.setProgress(progress);
    }

}
