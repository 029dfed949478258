/*
 * Click handler that opens the history screen and expects a result back. It passes a ticketType
 * extra of 2 only when the controller's ticketType is 2.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;

/**
 * BaseController
 * 
 */
final class OpenHistoryClickListener implements View.OnClickListener {

	private BaseController controller;

	OpenHistoryClickListener(BaseController activity) {
		this.controller = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(controller.getApplicationContext(),
				HistoryController.class);
		if (controller.ticketType == 2) {
			intent.putExtra("ticketType", 2);
		}
		// Request code 0x0030 marks the reply when it comes back to the controller.
		controller.startActivityForResult(intent, 0x0030);
	}
}
