/*
 * Handles a tap on the time-sort button of the same outbound global list and mirrors the price
 * listener. Time is styled active and price dimmed, timeSortOrder flips between 1 and 2, and
 * flightItems is re-sorted by key 1 before the adapter is notified.
 */
package com.telnorel.android.view;

import android.graphics.Color;
import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;

/**
 * 排序菜单作用类：切换排序方向并重新排序
 */
final class FlightGlobalListGoTimeSortClickListener implements View.OnClickListener {
    
    private FlightGlobalListGoController controller;
    
    FlightGlobalListGoTimeSortClickListener(FlightGlobalListGoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.sortPriceButton.setTextColor(controller.getResources().getColor(R.color.color_79));
        controller.sortPriceButton.setBackgroundResource(R.drawable.btn_bg_b);
        controller.sortTimeButton.setTextColor(Color.WHITE);
        // Only an exact 1 goes to 2 and anything else becomes 1. priceSortOrder is left untouched,
        // so switching back to price resumes that button's own direction.
        if (controller.timeSortOrder == 1) {
            controller.sortTimeButton.setBackgroundResource(R.drawable.btn_bg_r);
            controller.timeSortOrder = 2;
        } else {
            controller.sortTimeButton.setBackgroundResource(R.drawable.btn_bg_r_down);
            controller.timeSortOrder = 1;
        }
        // This listener passes key 1; the price listener passes 2 to the same method.
        controller.flightItems = FlightSearchApi
                .sortFlightGlobal(controller.flightItems, 1, controller.timeSortOrder);
        controller.listAdapter.notifyDataSetChanged();
    }
}
