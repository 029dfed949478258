/*
 * Click handler that starts the index screen from the controller's application context, with no
 * extras and no request for a result.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;

/**
 * BaseController.java
 * 
 */
final class OpenIndexClickListener implements View.OnClickListener {

	private BaseController controller;

	OpenIndexClickListener(BaseController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// Open index screen
		Intent mainIntent = new Intent(controller.getApplicationContext(),
				IndexController.class);
		// A plain start with no flags, so the current screen stays on the back stack.
		controller.startActivity(mainIntent);
	}
}
