/*
 * Turns the date picked in a DatePickerDialog into zero-padded yyyy-MM-dd text in the controller's
 * birthday input.
 */
package com.telnorel.android.view;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

import com.telnorel.android.util.DateUtil;

import java.util.Date;

final class FlightDomesticDateSetListener implements
		OnDateSetListener {

	private FlightDomesticOrderController controller;

	FlightDomesticDateSetListener(
			final FlightDomesticOrderController theController) {
		this.controller = theController;
	}

	@Override
	public final void onDateSet(final DatePicker view, final int year,
			final int monthOfYear, final int dayOfMonth) {
		// DatePicker months count from 0, hence the +1; month index 2 and day 7 give "3" and "7",
		// which the yyyy-MM-dd format then writes as 03 and 07.
		Date birth = DateUtil.parseDate(year + "-" + (monthOfYear + 1)
				+ "-" + dayOfMonth, "yyyy-M-d");

		controller.birthdayInput.setText(DateUtil.formatDate(
				birth, "yyyy-MM-dd"));
	}

}
