package com.telnorel.android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.Md5Digest;

final class MemberLoginDialogClickListener implements DialogInterface.OnClickListener {

	/** handle */
	private DingdanLoginClickListener controller;

	/**
	 * constructor
	 * 
	 * @param controller
	 *            handle
	 */
	MemberLoginDialogClickListener(DingdanLoginClickListener controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// read data
		controller.controller.memberPassword = "";
		controller.controller.memberPassword = controller.controller.passwordInput
				.getText().toString().trim();
		controller.controller.memberTel = controller.controller.telInput.getText()
				.toString().trim();

		// check data
		boolean flag = true;
		if (controller.controller.memberPassword == null
				|| controller.controller.memberPassword.equals("")) {
			Toast.makeText(controller.controller.getApplicationContext(),
					controller.controller.getString(R.string.err_member_password),
					Toast.LENGTH_LONG).show();
			flag = false;
		} else {
			// encrypt password
			Md5Digest md5Digest = new Md5Digest();
			controller.controller.memberPassword = md5Digest.digest(
					controller.controller.memberPassword).toLowerCase();
		}
		if (controller.controller.memberTel == null || controller.controller.memberTel.equals("")) {
			Toast.makeText(controller.controller.getApplicationContext(),
					controller.controller.getString(R.string.err_member_tel),
					Toast.LENGTH_LONG).show();
			flag = false;
		}

		// login
		if (flag) {
			// store into session
			SharedPreferences settings = controller.controller.getSharedPreferences(
					"telnorel", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(controller.controller.telKey, controller.controller.memberTel);
			editor.putString(controller.controller.passwordKey,
					controller.controller.memberPassword);
			editor.commit();

			// start
			controller.controller.dialog = dialog;
			// 显示等待框
			controller.controller.progressDialog.show();
			controller.controller.startSyncThread();
		}
	}
}
