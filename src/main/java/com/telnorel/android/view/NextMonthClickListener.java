/*
 * Sets the controller's initialized flag on the first press, where it then stays true, and moves
 * the calendar one month forward through nextMonth.
 */
package com.telnorel.android.view;

import android.view.View;

/**
 * 日历控制器：后移月份
 */
final class NextMonthClickListener implements View.OnClickListener {
    
    private CalendarController controller;

    NextMonthClickListener(CalendarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.initialized == false) {
            controller.initialized = true;
        }
        CalendarController.nextMonth(controller);
    }
    
}
