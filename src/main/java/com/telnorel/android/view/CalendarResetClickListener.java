/*
 * On click, calls goToday on the controller and then updateTitle, so the title is redrawn after
 * goToday has changed the calendar.
 */
package com.telnorel.android.view;

import android.view.View;

/**
 * 日历控制器：重置显示月份并刷新标题
 */
final class CalendarResetClickListener implements View.OnClickListener {
    
    private CalendarController controller;

    CalendarResetClickListener(CalendarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // updateTitle must follow so the title reads the state goToday leaves.
        CalendarController.goToday(controller);
        controller.updateTitle();
    }
    
}
