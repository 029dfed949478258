/*
 * Handles the button beside the validity field of the global order form. It sets pickedDateField
 * to 2 so the shared dateSetListener treats the next pick as the validity date. It then opens
 * showReturnDateDialog seeded from validInput or, when that is blank, from today.
 */
package com.telnorel.android.view;

import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Date;

/**
 * Opens the return-date picker, seeded from validInput or from today.
 */
final class FlightGlobalOrderValidButtonListener implements View.OnClickListener {
	private FlightGlobalOrderController controller;

	FlightGlobalOrderValidButtonListener(FlightGlobalOrderController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// The value 2 is set before the picker opens, because dateSetListener is shared with
		// listeners that set 1.
		controller.pickedDateField = 2;
		// Non-empty text must parse as yyyy-MM-dd. "M" yields 1-12, while the picker's months are
		// 0-based, so "1990-03-15" seeds 1990, 2, 15.
		if (!"".equals(controller.validInput.getText().toString().trim())) {
			Date validDate;
			validDate = DateUtil.parseDate(
					controller.validInput.getText() + "", "yyyy-MM-dd");
			// Year, month and day are each formatted from the parsed Date and parsed back to int,
			// and the pick goes to the same dateSetListener object the birthday flow uses.
			controller
					.showReturnDateDialog(
							controller.getString(R.string.choice_born_date),
							Integer.parseInt(DateUtil.formatDate(validDate,
									"yyyy")),
							Integer.parseInt(DateUtil.formatDate(validDate,
									"M")) - 1,
							Integer.parseInt(DateUtil.formatDate(validDate,
									"d")), controller.dateSetListener);
		} else {
			// A blank field seeds today, again with the month reduced by one.
			controller
					.showReturnDateDialog(
							controller.getString(R.string.choice_born_date),
							Integer.parseInt(DateUtil.formatNow("yyyy")),
							Integer.parseInt(DateUtil.formatNow("M")) - 1,
							Integer.parseInt(DateUtil.formatNow("d")),
							controller.dateSetListener);
		}
	}
}
