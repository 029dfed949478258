/*
 * Opens the phone dialer prefilled with the number from the phone_call_nb string resource when a
 * dialog button is pressed. ACTION_DIAL only shows the number; the user still has to place the
 * call.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telnorel.android.R;

final class DialPhoneListener implements DialogInterface.OnClickListener {

	private OrderSubmitRunnable controller;

	DialPhoneListener(OrderSubmitRunnable ctrl) {
		this.controller = ctrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri telUri = null;
		Intent toCallIntent = null;
		telUri = Uri.parse("tel:" + controller.controller.getString(R.string.phone_call_nb));
		toCallIntent = new Intent(Intent.ACTION_DIAL, telUri);
		controller.controller.startActivity(toCallIntent);
	}

}
