package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class GlobalOrderDialogListener implements DialogInterface.OnClickListener {

	private FlightGlobalOrderSaveTask saveTask;

	GlobalOrderDialogListener(FlightGlobalOrderSaveTask saveTask) {
		this.saveTask = saveTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(saveTask.controller.getApplicationContext(), FlightGlobalViewController.class);
		saveTask.controller.params = new Bundle();
		// 传递单号
		saveTask.controller.params.putString("orderId", saveTask.controller.orderId);
		intent.putExtras(saveTask.controller.params);
		saveTask.controller.startActivity(intent);
		saveTask.controller.progressDialog.dismiss();
		saveTask.controller.finish();
	}

}
