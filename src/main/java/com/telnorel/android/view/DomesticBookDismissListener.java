/*
 * Dialog button handler created with a FlightDomesticBookRunnable that only dismisses its dialog,
 * whatever button index arrives.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

final class DomesticBookDismissListener implements DialogInterface.OnClickListener {

	private FlightDomesticBookRunnable owner;
	
	DomesticBookDismissListener(FlightDomesticBookRunnable owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface di, int i) {
		di.dismiss();
	}
}
