/*
 * Opens CalendarController for a result, passing the ticket list's current departDate under the
 * "selectDate" key.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class InternationalCalendarListener implements OnClickListener {
	
	private TicketInternationalListController controller;
	
	InternationalCalendarListener(final TicketInternationalListController theController){
		this.controller = theController;
	}
	
	public final void onClick(final View view) {
		Intent intent = new Intent(controller.getApplicationContext(), CalendarController.class);
		intent.putExtra("selectDate", controller.departDate);
		// The ticket list controller has to match request code 48 when the chosen date is
		// delivered back.
		controller.startActivityForResult(intent, 48);
	}
}
