/*
 * Holds the BaseController given at construction. The clicked view is never inspected, so one
 * instance can serve several views.
 */
package com.telnorel.android.view;

import android.view.View;

/**
 * BaseController
 * 
 */
final class OpenAboutClickListener implements View.OnClickListener {

	private BaseController controller;

	OpenAboutClickListener(BaseController activity) {
		this.controller = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Any click on the attached view calls openAbout.
		controller.openAbout();
	}

}
