/*
 * Starts an international order: it shows the progress dialog on the UI thread, then hands the
 * work to a new FlightInternationalOrderThread. Each tap starts another thread.
 */
package com.telnorel.android.view;

import android.view.View;

/**
 * 下单按钮单击事件处理器
 */
final class FlightInternationalOrderClickListener implements View.OnClickListener
{
    private FlightInternationalViewController controller;

    FlightInternationalOrderClickListener(FlightInternationalViewController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view)
    {
        controller.progressDialog.show();
        new FlightInternationalOrderThread(controller).start();
    }
}
