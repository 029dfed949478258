/*
 * Checks the phone number typed on GlobalNextController and, if it passes, shows the progress
 * dialog and starts GlobalNextOrderSubmitThread to submit the order.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.LengthChecks;

final class PhoneValidateClickListener implements View.OnClickListener {

	private GlobalNextController controller;
	
	PhoneValidateClickListener(GlobalNextController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		String phone = controller.phoneInput.getText().toString().trim();
		// Empty input after trimming and input failing the LengthChecks test each show their own
		// toast and submit nothing.
		if ("".equals(phone)) {
			Toast.makeText(controller.getApplicationContext(),
					controller.getString(R.string.error_passenger_no_phone), Toast.LENGTH_LONG).show();
    	} else if (!LengthChecks.isLengthEightToFifteen(controller.phoneInput.getText().toString().trim())) {
    		Toast.makeText(controller.getApplicationContext(),
    				controller.getString(R.string.error_passenger_invalid_phone), Toast.LENGTH_LONG).show();
    	} else {
			// The dialog is shown before the thread starts, so it is already visible while the
			// submission runs.
			controller.progressDialog.show();
			GlobalNextOrderSubmitThread thread = new GlobalNextOrderSubmitThread(controller);
			thread.start();
    	}
	}
}
