/*
 * Handles a rejected password. It dismisses both dialogs, shows a long toast reading "wrong
 * password", and removes the entry under controller.passwordKey from the private "telnorel"
 * preferences.
 */
package com.telnorel.android.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

final class PasswordErrorHandler implements Runnable {
	private DingdanController controller;
	
	PasswordErrorHandler(DingdanController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.dialog != null) {
			controller.dialog.dismiss();
		}

		controller.progressDialog.hide();
		Toast.makeText(controller,
				"密码错误", Toast.LENGTH_LONG).show();

		SharedPreferences sp = controller
				.getSharedPreferences("telnorel",
						Activity.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = sp
				.edit();
		editor.remove(controller.passwordKey);
		// commit writes at once on this thread. Its success flag is ignored.
		editor.commit();
	}
}
