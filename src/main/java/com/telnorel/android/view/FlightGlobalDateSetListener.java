/*
 * Writes the date picked in a DatePickerDialog into one of FlightGlobalOrderController's two date
 * fields as yyyy-MM-dd text.
 */
package com.telnorel.android.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.telnorel.android.util.DateUtil;

import java.util.Date;

final class FlightGlobalDateSetListener implements DatePickerDialog.OnDateSetListener {

	private FlightGlobalOrderController controller;

	FlightGlobalDateSetListener(FlightGlobalOrderController controller) {
		this.controller = controller;
	}

	public final void onDateSet(DatePicker datePicker, int year,
			int monthOfYear, int dayOfMonth) {
		// DatePicker months start at 0, hence the +1. For example, month 0 and day 5 build
		// "year-1-5", which the parse and reformat below turn into "year-01-05".
		String dateString = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		Date date = DateUtil.parseDate(dateString, "yyyy-M-d");
		// With pickedDateField 1 this fills the birthday field, and otherwise the validity field, with
		// two-digit month and day.
		if (this.controller.pickedDateField == 1)
			this.controller.birthdayInput.setText(DateUtil.formatDate(date,
					"yyyy-MM-dd"));
		else
			this.controller.validInput.setText(DateUtil.formatDate(date,
					"yyyy-MM-dd"));
	}
}
