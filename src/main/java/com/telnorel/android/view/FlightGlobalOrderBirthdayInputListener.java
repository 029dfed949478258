/*
 * Does the same work as the birthday button listener, but for taps on the birthday input field. It
 * sets pickedDateField to 1 and then calls showDateDialog with dateSetListener. The dialog is
 * seeded from the parsed birthdayInput text or, when that is blank, from the current date.
 */
package com.telnorel.android.view;

import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Date;

/**
 * Opens the date picker, seeded from birthdayInput or from today.
 */
final class FlightGlobalOrderBirthdayInputListener implements View.OnClickListener {
	private FlightGlobalOrderController controller;

	FlightGlobalOrderBirthdayInputListener(FlightGlobalOrderController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// The value 1 is set before the picker opens, because dateSetListener is shared with the
		// listener that sets 2.
		controller.pickedDateField = 1;
		// Non-empty text must parse as yyyy-MM-dd. Month "M" is 1-12 and the picker is 0-based, so
		// "2000-01-31" seeds 2000, 0, 31.
		if (!"".equals(controller.birthdayInput.getText().toString().trim())) {
			Date birthday;
			// The text is read with the same yyyy-MM-dd pattern whose parts are formatted back out
			// below, so a stored date seeds the dialog on that same day.
			birthday = DateUtil.parseDate(controller.birthdayInput.getText()
					+ "", "yyyy-MM-dd");
			controller
					.showDateDialog(
							controller.getString(R.string.choice_born_date),
							Integer.parseInt(DateUtil.formatDate(birthday,
									"yyyy")),
							Integer.parseInt(DateUtil.formatDate(birthday,
									"M")) - 1,
							Integer.parseInt(DateUtil.formatDate(birthday,
									"d")), controller.dateSetListener);
		} else {
			// Blank input seeds today with the month reduced by one, so day 7 of month 3 reaches
			// the dialog as month 2, day 7.
			controller
					.showDateDialog(
							controller.getString(R.string.choice_born_date),
							Integer.parseInt(DateUtil.formatNow("yyyy")),
							Integer.parseInt(DateUtil.formatNow("M")) - 1,
							Integer.parseInt(DateUtil.formatNow("d")),
							controller.dateSetListener);
		}
	}
}
