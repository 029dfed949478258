/*
 * Sets the controller's initialized flag on the first press, where it then stays true, and moves
 * the calendar one month back through previousMonth.
 */
package com.telnorel.android.view;

import android.view.View;

/**
 * 日历控制器：前移月份
 */
final class PreviousMonthClickListener implements View.OnClickListener {
    
    private CalendarController controller;

    PreviousMonthClickListener(CalendarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.initialized == false) {
            controller.initialized = true;
        }
        CalendarController.previousMonth(controller);
    }
    
}
