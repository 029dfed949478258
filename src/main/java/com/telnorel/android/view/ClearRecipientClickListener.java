/*
 * Clears the recipient field on click, but only when its trimmed text equals the placeholder that
 * RecipientFocusChangeListener restores, so a typed recipient is kept.
 */
package com.telnorel.android.view;

import android.view.View;

final class ClearRecipientClickListener implements View.OnClickListener
{
	private SMSController controller;

	ClearRecipientClickListener(SMSController controller) 
	{
		this.controller = controller;
	}

	public void onClick(View v) 
	{
		if (controller.contactInput.getText().toString().trim().equals("\u6536\u4ef6\u4eba")) 
		{
			controller.contactInput.setText("");
		}
	}
}
