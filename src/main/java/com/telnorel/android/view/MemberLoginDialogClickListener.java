/*
 * Handles the confirm button of the member login dialog. It reads and trims the password and phone
 * inputs, shows a toast for each one left empty, and replaces the password with its lowercased
 * Md5Digest form. Only when both are present does it save the phone and hash under telKey and
 * passwordKey in the private "telnorel" preferences, then show the progress dialog and start the
 * sync thread.
 */
package com.telnorel.android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.Md5Digest;

final class MemberLoginDialogClickListener implements DialogInterface.OnClickListener {

	/** handle */
	private DingdanLoginClickListener loginListener;

	/**
	 * constructor
	 * 
	 * @param loginListener
	 *            handle
	 */
	MemberLoginDialogClickListener(DingdanLoginClickListener loginListener) {
		this.loginListener = loginListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// read data
		loginListener.controller.memberPassword = "";
		// Trimmed text is never null, so the empty-string test is what rejects blank input.
		loginListener.controller.memberPassword = loginListener.controller.passwordInput
				.getText().toString().trim();
		loginListener.controller.memberTel = loginListener.controller.telInput.getText()
				.toString().trim();

		// check data
		boolean valid = true;
		if (loginListener.controller.memberPassword == null
				|| loginListener.controller.memberPassword.equals("")) {
			Toast.makeText(loginListener.controller.getApplicationContext(),
					loginListener.controller.getString(R.string.err_member_password),
					Toast.LENGTH_LONG).show();
			valid = false;
		} else {
			// encrypt password
			Md5Digest md5Digest = new Md5Digest();
			loginListener.controller.memberPassword = md5Digest.digest(
					loginListener.controller.memberPassword).toLowerCase();
		}
		// Both fields are checked independently, so two toasts can appear at once.
		if (loginListener.controller.memberTel == null || loginListener.controller.memberTel.equals("")) {
			Toast.makeText(loginListener.controller.getApplicationContext(),
					loginListener.controller.getString(R.string.err_member_tel),
					Toast.LENGTH_LONG).show();
			valid = false;
		}

		// login
		if (valid) {
			// store into session
			SharedPreferences settings = loginListener.controller.getSharedPreferences(
					"telnorel", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(loginListener.controller.telKey, loginListener.controller.memberTel);
			editor.putString(loginListener.controller.passwordKey,
					loginListener.controller.memberPassword);
			// commit writes the preferences synchronously, so they are saved before the sync
			// thread starts.
			editor.commit();

			// start
			loginListener.controller.dialog = dialog;
			// 显示等待框
			loginListener.controller.progressDialog.show();
			loginListener.controller.startSyncThread();
		}
	}
}
