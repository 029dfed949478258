/*
 * Dialog button handler that finishes the activity held in the controller field of the given
 * ResultUpdateRunnable; it makes no dismiss call before finishing.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * Finishes the controller of the given ResultUpdateRunnable
 * 
 */
final class FinishActivityClickListener implements DialogInterface.OnClickListener {

	private ResultUpdateRunnable owner;

	FinishActivityClickListener(
			ResultUpdateRunnable controller) {
		super();
		this.owner = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.controller.finish();
	}

}
