/*
 * Switches BaseController to trip type 2 on any click. The clicked view is not read, so every view
 * wired to this listener does the same thing.
 */
package com.telnorel.android.view;

import android.view.View;

final class BaseRoundTripClickListener implements View.OnClickListener {

	private BaseController controller;

	BaseRoundTripClickListener(BaseController controller) {
		this.controller = controller;
	}

	public final void onClick(View view) {
		// Updates the trip buttons for type 2, then stores type 2 on the controller.
		this.controller.updateTripButtons(null, null, 2);
		this.controller.tripType = 2;
	}
}
