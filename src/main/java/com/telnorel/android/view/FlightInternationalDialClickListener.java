/*
 * Opens the phone dialer when clicked, using the phone_call_nb string resource as a tel: number.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnorel.android.R;

final class FlightInternationalDialClickListener implements View.OnClickListener {

	private FlightInternationalViewController controller;

	FlightInternationalDialClickListener(
			FlightInternationalViewController controller) {
		this.controller = controller;
	}

	public final void onClick(View view) {
		Uri uri = Uri.parse("tel:"
				+ this.controller.getString(R.string.phone_call_nb));

		// ACTION_DIAL only fills in the dialer; the user must still place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);

		this.controller.startActivity(intent);
	}
}
