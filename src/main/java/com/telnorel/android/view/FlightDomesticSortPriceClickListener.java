/*
 * Price sort button handler. It highlights the price button, greys the time button, flips
 * priceSortOrder between 1 and 2, re-sorts controller.flights with sort key 2 and refreshes the
 * adapter.
 */
package com.telnorel.android.view;

import android.graphics.Color;
import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;

/**
 * 排序菜单作用类：切换排序方向并重新排序
 */
final class FlightDomesticSortPriceClickListener implements View.OnClickListener {
    
    private FlightDomesticListController controller;

    FlightDomesticSortPriceClickListener(FlightDomesticListController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(View v) {
        controller.sortPriceButton.setTextColor(Color.WHITE);
        controller.sortTimeButton.setTextColor(controller.getResources().getColor(R.color.color_79));
        controller.sortTimeButton.setBackgroundResource(R.drawable.btn_bg_b);
        // From 1 the order becomes 2 with the btn_bg_r background. From any other value, including
        // an unset 0, it becomes 1 with btn_bg_r_down.
        if (controller.priceSortOrder == 1) {
            controller.sortPriceButton.setBackgroundResource(R.drawable.btn_bg_r);
            controller.priceSortOrder = 2;
        } else {
            controller.sortPriceButton.setBackgroundResource(R.drawable.btn_bg_r_down);
            controller.priceSortOrder = 1;
        }
        controller.flights =
                FlightSearchApi.sortFlightDomestic(controller.flights, 2, controller.priceSortOrder);
        controller.flightAdapter.notifyDataSetChanged();
    }
    
}
