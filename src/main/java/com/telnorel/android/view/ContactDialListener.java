/*
 * Handles a dialog click by opening the phone dialer with the number from the phone_call_nb string
 * resource, then closing the activity reached through controller.controller.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telnorel.android.R;

final class ContactDialListener implements DialogInterface.OnClickListener {
	private TicketInternationalRefreshRunnable controller;

	ContactDialListener(TicketInternationalRefreshRunnable controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("tel:" + controller.controller.getString(R.string.phone_call_nb));
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		controller.controller.startActivity(intent);
		// Finishing after startActivity means the user does not come back to this screen when
		// leaving the dialer.
		controller.controller.finish();
	}
}
