/*
 * Opens the birth-date picker set to the date already typed, or to today if the field is blank.
 * The chosen date goes to controller.dateSetListener.
 */
package com.telnorel.android.view;

import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Date;

final class FlightDomesticBirthdayInputClickListener implements View.OnClickListener {

	private FlightDomesticOrderController controller;

	FlightDomesticBirthdayInputClickListener(FlightDomesticOrderController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// The blank check trims spaces, but the text parsed below is not trimmed.
		if (!"".equals(controller.birthdayInput.getText().toString().trim())) {
			String birthDate = controller.birthdayInput.getText() + "";
			Date oldBirthDate = DateUtil.parseDate(birthDate, "yyyy-MM-dd");
			// The picker's month is zero-based, so 1 is taken off the month. For example,
			// 1990-03-05 opens as year 1990, month 2, day 5.
			controller.showDateDialog(controller.getString(R.string.choice_born_date),
					Integer.parseInt(DateUtil.formatDate(oldBirthDate, "yyyy")),
					Integer.parseInt(DateUtil.formatDate(oldBirthDate, "M")) - 1,
					Integer.parseInt(DateUtil.formatDate(oldBirthDate, "d")), controller.dateSetListener);
		} else {
			// Today's date is read in three separate calls, one each for year, month and day.
			controller.showDateDialog(controller.getString(R.string.choice_born_date),
					Integer.parseInt(DateUtil.formatNow("yyyy")), Integer.parseInt(DateUtil.formatNow("M")) - 1,
					Integer.parseInt(DateUtil.formatNow("d")), controller.dateSetListener);
		}
	}

}
