/*
 * Picks the flights for the current resultIndex out of sortedFlights and refreshes the list
 * adapter only when at least one was picked. It then hides the progress dialog. When nothing came
 * back, it shows an alert whose OK button finishes the screen through
 * FlightDomesticListExitClickListener.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;

/**
 * 航班列表界面更新任务
 */
final class FlightDomesticListUpdateRunnable implements Runnable {
    
    final FlightDomesticListController controller;

    FlightDomesticListUpdateRunnable(FlightDomesticListController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // 更新界面，采用notifyDataSetChanged方式
        controller.flights =
                FlightSearchApi.pickResultByIndex(controller.resultIndex, controller.sortedFlights);
        if (controller.flights != null && controller.flights.size() > 0) {
            controller.flightAdapter.notifyDataSetChanged();
        }
        // The progress dialog is hidden whether or not any flights were found, before the alert
        // can appear.
        controller.progressDialog.hide();
        // 没有航班时弹出提示框
        if (controller.sortedFlights == null || controller.flights.size() <= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(controller).setIcon(
                    R.drawable.dial_info_icon);
            builder.setTitle(controller.getString(R.string.phone_call));
            builder.setMessage(R.string.phone_call_msg);
            builder.setPositiveButton(R.string.ok, new FlightDomesticListExitClickListener(this))
                    .create().show();
        }
    }

}
