/*
 * Runs on the UI thread after the outbound ticket load. It redraws the list, closes the progress
 * dialog and, when the list is null, offers a phone call instead.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;

import com.telnorel.android.R;

final class FlightInternationalListRefreshTask implements Runnable {
    final FlightInternationalListGoController controller;

    FlightInternationalListRefreshTask(FlightInternationalListGoController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // An empty but non-null list skips the redraw and gets no alert either; only null counts
        // as a failed load.
        if (controller.ticketList != null && controller.ticketList.size() > 0) {
            controller.ticketAdapter.notifyDataSetChanged();
        }
        controller.progressDialog.hide();
        /*
         * 如果ticketList为空，则显示拨打电话提示
         */
        if (controller.ticketList == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(controller)
                    .setIcon(R.drawable.dial_info_icon);
            builder.setTitle(controller.getString(R.string.phone_call));// 提示拨打电话
            builder.setMessage(R.string.phone_call_msg);// 提示文字
            
            builder.setPositiveButton(R.string.ok, new ExitDialogClickListener(this))
                    .create().show();
        }
    }
}
