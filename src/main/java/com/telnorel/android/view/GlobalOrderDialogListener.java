/*
 * When the dialog button is pressed, opens FlightGlobalViewController for the order saved by
 * FlightGlobalOrderSaveTask, passing its orderId in a fresh Bundle. It then closes the progress
 * dialog and finishes the ordering activity.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class GlobalOrderDialogListener implements DialogInterface.OnClickListener {

	private FlightGlobalOrderSaveTask controller;

	GlobalOrderDialogListener(FlightGlobalOrderSaveTask man) {
		this.controller = man;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(controller.controller.getApplicationContext(), FlightGlobalViewController.class);
		// params is replaced, not added to, so orderId is the only extra passed on.
		controller.controller.params = new Bundle();
		// 传递单号
		controller.controller.params.putString("orderId", controller.controller.orderId);
		intent.putExtras(controller.controller.params);
		controller.controller.startActivity(intent);
		controller.controller.progressDialog.dismiss();
		controller.controller.finish();
	}

}
