/*
 * Takes the date chosen in the shared picker dialog and writes it as yyyy-MM-dd into the field
 * chosen by the controller's pickedDateField: 1 targets birthdayEdit, and any other value, such as
 * the 2 set by the valid-date listeners, targets validEdit.
 */
package com.telnorel.android.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.telnorel.android.util.DateUtil;

import java.util.Date;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    private FlightInternationalOrderController controller;

    BirthdayDateSetListener(FlightInternationalOrderController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        /* Update the text view with the selected date */
        Date date = DateUtil.parseDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-M-d");

        if (this.controller.pickedDateField == 1)
            this.controller.birthdayEdit.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
        else
            this.controller.validEdit.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
    }

}
