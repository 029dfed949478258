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
		controller.controller.searchTel = "";
		controller.controller.searchTel = controller.controller.telInput
				.getText().toString().trim();
		controller.controller.searchSid = controller.controller.sidInput.getText()
				.toString().trim();

		// check data
		boolean flag = true;
		if (controller.controller.searchTel == null
				|| controller.controller.searchTel.equals("")) {
			Toast.makeText(controller.controller.getApplicationContext(),
					controller.controller.getString(R.string.err_member_password),
					Toast.LENGTH_LONG).show();
			flag = false;
		} else {
			// encrypt password
			Md5Digest md5Digest = new Md5Digest();
			controller.controller.searchTel = md5Digest.digest(
					controller.controller.searchTel).toLowerCase();
		}
		if (controller.controller.searchSid == null || controller.controller.searchSid.equals("")) {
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
			editor.putString(controller.controller.telKey, controller.controller.searchSid);
			editor.putString(controller.controller.sidKey,
					controller.controller.searchTel);
			editor.commit();

			// start
			controller.controller.dialog = dialog;
			// 显示等待框
			controller.controller.progressDialog.show();
			controller.controller.startSyncThread();
		}
	}
}
