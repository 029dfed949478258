/*
 * Click handler for FlightGlobalViewController that turns the phone_call_nb string into a tel: URI
 * and asks the controller to start the dial intent. The controller is used only for getString and
 * startActivity.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.telnorel.android.R;

final class GlobalViewPayNowDialClickListener implements OnClickListener {
	private FlightGlobalViewController controller;

	GlobalViewPayNowDialClickListener(FlightGlobalViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// ACTION_DIAL only opens the dialer with phone_call_nb filled in. It places no call and
		// needs no call permission.
		Uri uri = Uri.parse("tel:"
				+ controller.getString(R.string.phone_call_nb));
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		controller.startActivity(intent);
	}

}
