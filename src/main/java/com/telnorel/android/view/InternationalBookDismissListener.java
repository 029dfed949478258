/*
 * Dialog button handler created with a FlightInternationalBookingTask; whichever button index
 * arrives, it only dismisses the dialog it belongs to.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

final class InternationalBookDismissListener implements DialogInterface.OnClickListener {

	private FlightInternationalBookingTask owner;
	
	InternationalBookDismissListener(FlightInternationalBookingTask owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface di, int i) {
		di.dismiss();
	}
}
