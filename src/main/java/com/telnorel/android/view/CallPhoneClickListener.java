/*
 * Dialog button handler that opens the phone dialer with the number stored in the phone_call_nb
 * string resource, reaching the Activity through the task's controller.
 */
package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telnorel.android.R;

/**
 * 
 * @class CallPhoneClickListener
 * @package com.telnorel.android.view
 * @description
 * 		单击确定拨打电话
 * @method void onClick(DialogInterface dialog, int which) 
 *
 */

final class CallPhoneClickListener implements DialogInterface.OnClickListener
{
	private FlightGlobalOrderSaveTask holder;
	
	CallPhoneClickListener(FlightGlobalOrderSaveTask f)
	{
		holder = f;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		Uri uri = Uri.parse("tel:" + holder.controller.getString(R.string.phone_call_nb));
		// ACTION_DIAL only fills in the dialer, and the user still has to place the call, so no
		// call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		holder.controller.startActivity(intent);
	}
}
