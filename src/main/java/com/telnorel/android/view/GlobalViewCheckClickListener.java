/*
 * Starts the order check: shows the progress dialog, then runs GlobalOrderSubmitThread, which
 * posts controller.refreshTask to the handler when done.
 */
package com.telnorel.android.view;

import android.view.View;
import android.view.View.OnClickListener;

final class GlobalViewCheckClickListener implements OnClickListener {
	private FlightGlobalViewController controller;

	GlobalViewCheckClickListener(FlightGlobalViewController controller) {
		this.controller = controller;
	}
	@Override
	public final void onClick(View v) {
		controller.progressDialog.show();
		new GlobalOrderSubmitThread(controller).start();
	}

}
