/*
 * Opens the calendar screen from the return-flight list with a date from the controller already
 * selected. It asks for a result under request code 48, so the controller can read back the date
 * the user picks.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;

/**
 * Click Listener For Calendar Opening
 */
final class CalendarOpenClickListener implements View.OnClickListener {
	/**
	 * Current Controller
	 */
	private FlightGlobalListBackController controller;

	/**
	 * Constructor
	 * @param controller Current Controller
	 */
	CalendarOpenClickListener(FlightGlobalListBackController controller) {
		this.controller = controller;
	}

	public final void onClick(View v) {
		// When tripType is 1 the depart date is preselected. Otherwise the calendar opens only
		// when tripMode is 2, with the return date, and any other combination makes the click do
		// nothing.
		if (this.controller.tripType == 1) {
			final Intent intent = new Intent(
					this.controller.getApplicationContext(),
					CalendarController.class);
			intent.putExtra("selectDate", this.controller.departDate);
			this.controller.startActivityForResult(intent, 48);
		} else if (this.controller.tripMode == 2) {
			final Intent intent = new Intent(
					this.controller.getApplicationContext(),
					CalendarController.class);
			intent.putExtra("selectDate", this.controller.returnDate);
			this.controller.startActivityForResult(intent, 48);
		}
	}

}
