/*
 * Switches BaseController to trip type 1 on any click. The clicked view is ignored, so all views
 * wired to this listener behave the same way.
 */
package com.telnorel.android.view;

import android.view.View;

final class BaseSingleTripClickListener implements View.OnClickListener {

	private BaseController controller;

	BaseSingleTripClickListener(BaseController controller) {
		this.controller = controller;
	}

	public final void onClick(View view) {
		// Updates the trip buttons for type 1, then stores type 1 on the controller.
		this.controller.updateTripButtons(null, null, 1);
		this.controller.tripType = 1;
	}
}
