/*
 * Handles taps on the validity input field itself, with the same outcome as the validity button
 * but with the blank case tested first. It sets pickedDateField to 2 for the shared
 * dateSetListener. It then opens showReturnDateDialog on today when validInput is blank, or
 * otherwise on the date parsed as yyyy-MM-dd.
 */
package com.telnorel.android.view;

import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Date;

final class FlightGlobalOrderValidInputListener implements View.OnClickListener {
	private FlightGlobalOrderController controller;

	FlightGlobalOrderValidInputListener(FlightGlobalOrderController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// Must come before the dialog opens, because dateSetListener is shared with the birthday
		// listeners, which set 1.
		controller.pickedDateField = 2;

		if ("".equals(controller.validInput.getText().toString().trim())) {
			controller
					.showReturnDateDialog(
							controller.getString(R.string.choice_born_date),
							Integer.parseInt(DateUtil.formatNow("yyyy")),
							Integer.parseInt(DateUtil.formatNow("M")) - 1,
							Integer.parseInt(DateUtil.formatNow("d")),
							controller.dateSetListener);
		} else {
			Date validDate = DateUtil.parseDate(
					controller.validInput.getText()
							+ "", "yyyy-MM-dd");
			// "M" gives 1-12 while the picker counts months from 0, so "2001-06-30" seeds 2001, 5,
			// 30.
			controller.showReturnDateDialog(
					controller.getString(R.string.choice_born_date),
					Integer.parseInt(DateUtil.formatDate(validDate, "yyyy")),
					Integer.parseInt(DateUtil.formatDate(validDate, "M")) - 1,
					Integer.parseInt(DateUtil.formatDate(validDate, "d")),
					controller.dateSetListener);
		}
	}
}
