/*
 * Starts the dialer from FlightGlobalViewController when clicked, with phone_call_nb resolved
 * through the controller's getString and prefixed with tel:. The number comes from resources, so
 * changing it needs no change here.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.telnorel.android.R;

final class GlobalViewOtherStatusDialClickListener implements OnClickListener {
	private FlightGlobalViewController controller;

	GlobalViewOtherStatusDialClickListener(FlightGlobalViewController controller) {
		this.controller = controller;
	}
	@Override
	public final void onClick(View v) {
		// ACTION_DIAL opens the dialer with phone_call_nb prefilled and places no call itself.
		Uri uri = Uri.parse("tel:"
				+ controller.getString(R.string.phone_call_nb));
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		controller.startActivity(intent);
	}

}
