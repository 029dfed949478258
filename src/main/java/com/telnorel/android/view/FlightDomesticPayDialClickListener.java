/*
 * Button handler on the flight view screen. It builds a tel: Uri from the phone_call_nb string and
 * starts an ACTION_DIAL intent from the controller Activity.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnorel.android.R;

final class FlightDomesticPayDialClickListener implements View.OnClickListener {
	private FlightDomesticViewController controller;
	
	FlightDomesticPayDialClickListener(FlightDomesticViewController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View view) {
		final Uri uri = Uri.parse("tel:"
				+ this.controller.getString(R.string.phone_call_nb));
		// ACTION_DIAL opens the dialer with the phone_call_nb number filled in. It does not place
		// the call itself.
		final Intent it = new Intent(Intent.ACTION_DIAL, uri);
		this.controller.startActivity(it);
	}
}
