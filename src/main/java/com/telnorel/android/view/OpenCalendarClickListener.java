/*
 * Opens CalendarController for a result, passing the current date under "selectDate". A one-way
 * trip (tripType 1) passes departDate. Any other trip type opens the calendar only when tripPhase
 * is 2, passing returnDate; otherwise the click does nothing. Request code 48 identifies the
 * answer, which CalendarDateSelectListener returns under the same "selectDate" key.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到日历选择界面
 */
final class OpenCalendarClickListener implements View.OnClickListener {
    
    private FlightDomesticListController controller;

    OpenCalendarClickListener(FlightDomesticListController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void onClick(View v) {
        if (controller.tripType == 1) {
            Intent intent = new Intent(controller.getApplicationContext(), CalendarController.class);
            intent.putExtra("selectDate", controller.departDate);
            controller.startActivityForResult(intent, 48);
        } else {
            if (controller.tripPhase == 2) {
                Intent intent = new Intent(controller.getApplicationContext(), CalendarController.class);
                intent.putExtra("selectDate", controller.returnDate);
                controller.startActivityForResult(intent, 48);
            }
        }
    }
    
}
