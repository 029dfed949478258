/*
 * Dialog button handler that hands the phone_call_nb number to the dialer. It reaches the Activity
 * through the controller of the order save task it was built with.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telnorel.android.R;

/**
 * 
 * @class FlightDomesticOrderDialClickListener
 * @package com.telnorel.android.view
 * @description
 * 		单击确定拨打电话
 * @method void onClick(DialogInterface dialog, int which) 
 *
 */

final class FlightDomesticOrderDialClickListener implements DialogInterface.OnClickListener
{
	private FlightDomesticOrderSaveTask alertHolder;
	
	FlightDomesticOrderDialClickListener(FlightDomesticOrderSaveTask holder)
	{
		alertHolder = holder;
	}
	
	/**
	 * ACTION_DIAL only opens the dialer with the phone_call_nb number filled in. The user still
	 * places the call, and this listener does not dismiss the dialog.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		// The number comes from string resources and gets the tel: scheme as a prefix, which is
		// the form ACTION_DIAL takes to prefill a number.
		Uri uri = Uri.parse("tel:" + alertHolder.controller.getString(R.string.phone_call_nb));
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		alertHolder.controller.startActivity(intent);
	}
}
