/*
 * Handles a tap on a calendar day. A date earlier than todayDate only shows an error toast. Any
 * other date is marked selected and the cells are redrawn. The date is then returned to the
 * calling activity as a "yyyy-MM-dd" string under "selectDate", and the calendar closes.
 */
package com.telnorel.android.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.calendar.CalendarDayView;
import com.telnorel.android.calendar.OnDayClickListener;

import java.util.GregorianCalendar;

/**
 * 日历控制器：选择日期
 */
final class CalendarDateSelectListener implements OnDayClickListener {
    
    private CalendarController controller;

    CalendarDateSelectListener(CalendarController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onDayClick(CalendarDayView dayView) {
        // selectedDate is overwritten even when the day is rejected below.
        controller.selectedDate.setTimeInMillis(dayView.getDate().getTimeInMillis());
        // The comparison is in milliseconds, so only a strictly earlier instant is rejected.
        if (dayView.getDate().getTimeInMillis() < controller.todayDate.getTimeInMillis()) {
            Toast.makeText(controller, controller.getString(R.string.error_day), Toast.LENGTH_LONG)
                    .show();
        } else {
            dayView.setSelected(true);
            controller.refreshCells();

            controller.selectedYear = controller.selectedDate.get(GregorianCalendar.YEAR);
            controller.selectedMonth = controller.selectedDate.get(GregorianCalendar.MONTH);
            controller.selectedDay = controller.selectedDate.get(GregorianCalendar.DAY_OF_MONTH);

            Intent intent = new Intent();
            // GregorianCalendar months count from 0, so adding 1 gives the calendar month; e.g.
            // March is 2 and is written as 3 before formatting.
            intent.putExtra("selectDate",
                    controller.selectedYear + "-"
                            + CalendarController.toTwoDigits(controller.selectedMonth + 1) + "-"
                            + CalendarController.toTwoDigits(controller.selectedDay));
            // The result is set before finish so the caller receives it with RESULT_OK.
            controller.setResult(Activity.RESULT_OK, intent);
            controller.finish();
        }
    }
    
}
