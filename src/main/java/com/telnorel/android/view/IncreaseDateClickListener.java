/*
 * Moves the searched date one day later and reloads flights. A one-way trip (tripType 1) or the
 * first leg (tripPhase 1) shifts departDate. Otherwise a tripType of 2 shifts returnDate. The new
 * date is rejected with a toast, and the old value restored, when the departure falls before today
 * or after the return; a rejection returns before any reload. On success the search parameters and
 * leg header are updated, and then loadFlights runs behind the progress dialog.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 往前一天作用类
 */
final class IncreaseDateClickListener implements View.OnClickListener {
    
    private FlightDomesticListController controller;
    
    IncreaseDateClickListener(FlightDomesticListController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        if (controller.tripType == 1 || controller.tripPhase == 1) {
            Date date = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
            // 获取日历对象
            Calendar cal = new GregorianCalendar();
            cal.setTime(date); // 给日历对象设置从参数传过来的日期
            // Calendar.add rolls over months and years; e.g. "2024-12-31" becomes "2025-01-01".
            cal.add(Calendar.DATE, 1); // 日期加1
            // The old value is kept so either check below can undo the change.
            String tempDate = controller.departDate;
            controller.departDate = DateUtil.formatDate(cal.getTime(), "yyyy-MM-dd");
            // 时间不能早于今天
            if (controller.departDate != null && !controller.departDate.equals("")) {
                Date date1 = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
                Date date2 = DateUtil.parseCurrentDate("yyyy-MM-dd");
                if (date1.getTime() < date2.getTime()) {
                    Toast.makeText(controller.getApplicationContext(),
                            controller.getString(R.string.error_pre_day), Toast.LENGTH_LONG).show();
                    controller.departDate = tempDate;
                    return;
                }
            }
            // 去程需早于返程
            if (controller.departDate != null && controller.returnDate != null
                    && !controller.departDate.equals("") && !controller.returnDate.equals("")) {
                Date date1 = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
                Date date2 = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
                // Moving the departure past the return date is what trips this check; equal dates
                // pass.
                if (date1.getTime() > date2.getTime()) {
                    Toast.makeText(controller.getApplicationContext(),
                            controller.getString(R.string.error_pre_day_2), Toast.LENGTH_LONG).show();
                    controller.departDate = tempDate;
                    return;
                }
            }
            // 获取当前正在进行的
            controller.resultIndex = controller.tripPhase;
            controller.searchTripType = controller.tripType;
            controller.legHeaderText.setText(controller.outboundPrefix + controller.departDate + " " + controller.fromName);
            controller.legDestinationText.setText(controller.toName);
        } else {
            // No date changes when tripType is neither 1 nor 2 here, yet the reload below still
            // runs.
            if (controller.tripType == 2) {
                Date date = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
                // 获取日历对象
                Calendar cal = new GregorianCalendar();
                cal.setTime(date); // 给日历对象设置从参数传过来的日期
                // The same rollover applies to the return date.
                cal.add(Calendar.DATE, 1); // 日期加1
                // Kept so a rejection restores the return date, not the departure.
                String tempDate = controller.returnDate;
                controller.returnDate = DateUtil.formatDate(cal.getTime(), "yyyy-MM-dd");
                // 时间不能早于今天
                if (controller.departDate != null && !controller.departDate.equals("")) {
                    Date date1 = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
                    Date date2 = DateUtil.parseCurrentDate("yyyy-MM-dd");
                    if (date1.getTime() < date2.getTime()) {
                        Toast.makeText(controller.getApplicationContext(),
                                controller.getString(R.string.error_pre_day), Toast.LENGTH_LONG).show();
                        controller.returnDate = tempDate;
                        return;
                    }
                }
                // 去程需早于返程
                if (controller.departDate != null && controller.returnDate != null
                        && !controller.departDate.equals("") && !controller.returnDate.equals("")) {
                    Date date1 = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
                    Date date2 = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
                    if (date1.getTime() > date2.getTime()) {
                        Toast.makeText(controller.getApplicationContext(),
                                controller.getString(R.string.error_pre_day_2), Toast.LENGTH_LONG).show();
                        controller.returnDate = tempDate;
                        return;
                    }
                }
                // 获取当前正在进行的
                controller.resultIndex = controller.tripPhase;
                controller.searchTripType = controller.tripPhase;
                // The return header swaps the ends: toName is shown as the origin and fromName as
                // the destination.
                controller.legHeaderText.setText(controller.returnPrefix + controller.returnDate + " " + controller.toName);
                controller.legDestinationText.setText(controller.fromName);
            }
        }
        
        // The dialog is shown before loadFlights so it covers the whole load.
        controller.progressDialog.show();
        controller.loadFlights();
    }
}
