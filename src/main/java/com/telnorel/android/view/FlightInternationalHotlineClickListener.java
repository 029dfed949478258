/*
 * On click, shows the dialer with the phone_call_nb resource as a tel: number, the same number and
 * intent as this view controller's dial listener.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnorel.android.R;

final class FlightInternationalHotlineClickListener implements View.OnClickListener {

	private FlightInternationalViewController controller;

	FlightInternationalHotlineClickListener(
			FlightInternationalViewController controller) {
		this.controller = controller;
	}

	public final void onClick(View v) {
		Uri uri = Uri.parse("tel:"
				+ this.controller.getString(R.string.phone_call_nb));
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		this.controller.startActivity(intent);
	}
}
