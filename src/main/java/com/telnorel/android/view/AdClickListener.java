/*
 * Handles a click on the index screen by starting AdController and then finishing IndexController,
 * so Back does not return to the index.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;

final class AdClickListener implements View.OnClickListener {

	private IndexController controller;

	AdClickListener(IndexController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(controller, AdController.class);
		controller.startActivity(intent);
		controller.finish();
	}

}
