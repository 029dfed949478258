/*
 * Restores the placeholder text in the recipient field when it loses focus while empty; whitespace
 * such as "  " counts as empty after trimming.
 */
package com.telnorel.android.view;

import android.view.View;

final class RecipientFocusChangeListener implements View.OnFocusChangeListener
{
	private SMSController controller;

	RecipientFocusChangeListener(SMSController controller) 
	{
		this.controller = controller;
	}

	public void onFocusChange(View v, boolean hasFocus) 
	{
		String recipient = controller.contactInput.getText().toString().trim();
		
		if(!hasFocus) 
		{
			if(recipient == null || recipient.equals("")) 
			{
				controller.contactInput.setText("\u6536\u4ef6\u4eba");
			}
		}
	}

}
