package com.telnorel.android.view;

import android.content.DialogInterface;

/**
 * 
 * @class DismissDialogListener
 * @package com.telnorel.android.view
 * @description
 * 		单击确定关闭对话框
 * @method void onClick(DialogInterface dialog, int which) 
 *
 */

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	private FlightDomesticOrderSaveTask holder;
	
	DismissDialogListener(FlightDomesticOrderSaveTask f)
	{
		holder = f;
	}
	
	/**
	 * Only dismisses the dialog; no other state is touched.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
