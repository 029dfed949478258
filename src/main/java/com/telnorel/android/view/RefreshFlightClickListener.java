/*
 * Shows the controller's loading dialog and starts a new FlightDomesticOrderThread for the
 * controller; every click starts another thread.
 */
package com.telnorel.android.view;

import android.view.View;

/**
 * 刷新事件处理类
 */
final class RefreshFlightClickListener implements View.OnClickListener {

    private FlightDomesticViewController controller;
    
    RefreshFlightClickListener(FlightDomesticViewController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(View v) {
        controller.loadingDialog.show();
        new FlightDomesticOrderThread(controller).start();
    }

}
