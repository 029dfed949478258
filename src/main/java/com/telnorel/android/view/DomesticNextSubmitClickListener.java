/*
 * Checks the contact phone before submitting. An empty trimmed number, or one that fails the
 * eight-to-fifteen length check, shows a toast and stops. Otherwise the progress dialog is shown
 * and a DomesticNextSubmitThread is started for the controller.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.LengthChecks;

/**
 * 提交按钮单击事件处理器：校验手机号后启动提交线程
 */
final class DomesticNextSubmitClickListener implements View.OnClickListener
{
	private DomesticNextController controller;

	DomesticNextSubmitClickListener(DomesticNextController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onClick(View v)
	{
		if ("".equals(controller.phoneInput.getText().toString().trim()))
		{
			Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.error_passenger_no_phone),
				Toast.LENGTH_LONG).show();
		}
		else if (!LengthChecks.isLengthEightToFifteen(controller.phoneInput.getText().toString().trim()))
		{
			Toast.makeText(controller.getApplicationContext(),
				controller.getString(R.string.error_passenger_invalid_phone), Toast.LENGTH_LONG).show();
		}
		else
		{
			// The dialog is shown here on the UI thread before the background thread starts, so it
			// is visible while the submit runs.
			controller.progressDialog.show();
			new DomesticNextSubmitThread(controller).start();
		}
	}
}
