/*
 * Dialog button handler that closes the flight list screen by finishing the controller reached
 * through the update task it was built with. Which button was pressed is ignored.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * 通用提示框按钮事件处理类
 */
final class FlightDomesticListExitClickListener implements DialogInterface.OnClickListener {

    private FlightDomesticListUpdateRunnable updateRunnable;
    
    FlightDomesticListExitClickListener(FlightDomesticListUpdateRunnable updateRunnable) {
        this.updateRunnable = updateRunnable;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        updateRunnable.controller.finish();
    }

}
