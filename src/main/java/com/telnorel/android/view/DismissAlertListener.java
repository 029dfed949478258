package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * 
 * @class DismissAlertListener
 * @package com.telnorel.android.view
 * @description
 * 		单击确定关闭对话框
 * @method void onClick(DialogInterface dialog, int which) 
 *
 */

final class DismissAlertListener implements DialogInterface.OnClickListener
{
	private FlightGlobalOrderSaveTask holder;
	
	DismissAlertListener(FlightGlobalOrderSaveTask f)
	{
		holder = f;
	}
	
	/**
	 * Only dismisses the dialog; pressing it changes no other state.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
