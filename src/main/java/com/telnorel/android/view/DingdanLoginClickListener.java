package com.telnorel.android.view;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.pojo.Config;

final class DingdanLoginClickListener implements OnClickListener {
	final DingdanController controller;

	DingdanLoginClickListener(DingdanController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences pref = controller.getSharedPreferences(
				"telnorel", 0);
		// memberPassword is read with passwordKey and memberTel with telKey. Whatever writes these
		// preferences must use the same pairing.
		controller.memberPassword = pref.getString(controller.passwordKey, "");
		controller.memberTel = pref.getString(controller.telKey, "");
		// The login dialog opens if either stored value is missing. Sync starts directly only when
		// both exist.
		if (controller.memberPassword == null || controller.memberPassword.equals("")
				|| controller.memberTel == null
				|| controller.memberTel.equals("")) {
			// 显示登陆输入框
			LayoutInflater factory = controller
					.getLayoutInflater();
			View myView = factory.inflate(R.layout.login_layout,
					null);
			// passwordInput is bound to R.id.password and telInput to R.id.tel. tel is the same
			// R.id.tel view, so prefilling it fills telInput.
			controller.passwordInput = (EditText) myView
					.findViewById(R.id.password);
			controller.telInput = (EditText) myView.findViewById(R.id.tel);
			EditText tel = (EditText) myView.findViewById(R.id.tel);
			// The prefill prefers memberTel, then the config updateTime when present and
			// non-empty.
			if (controller.memberTel != null
					&& !controller.memberTel.equals("")) {
				tel.setText(controller.memberTel);
			} else {
				ConfigDao userDao = new ConfigDao(controller
						.getApplicationContext());
				Config user = userDao.getConfig();
				if (user != null) {
					if (user.getUpdateTime() != null
							&& !user.getUpdateTime().equals(""))
						tel.setText(user.getUpdateTime());
				}
			}
			controller.dialogBuilder = new AlertDialog.Builder(controller);
			controller.dialogBuilder
					.setIcon(R.drawable.dial_view_icon)
					.setTitle(controller.getString(R.string.info_member_login))
					.setView(myView);

			// MemberLoginDialogClickListener receives this listener and reaches the controller
			// through its package-visible final field.
			controller.dialogBuilder.setPositiveButton(
					R.string.info_member_login_btn,
					new MemberLoginDialogClickListener(this)).create()
					.show();
		} else {
			controller.progressDialog.show();
			controller.startSyncThread();

		}
	}

}
