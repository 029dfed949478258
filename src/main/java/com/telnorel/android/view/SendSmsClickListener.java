package com.telnorel.android.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;

/**
 * 
 * @class SendSmsClickListener
 * @package com.telnorel.android.view
 * @description
 * 		发送短信按钮单击监听
 * 
 * @method onClick
 */

final class SendSmsClickListener implements android.view.View.OnClickListener
{

	final SMSController controller;

	SendSmsClickListener(SMSController controller) 
	{
		this.controller = controller;
	}

	public void onClick(View v)
	{
		//Send Message to Recipient Clicked;
		String contact = controller.contactInput.getText().toString().trim();
		String message = controller.messageInput.getText().toString().trim();
		
		// The recipient must be non-blank and must not be the fixed text that
		// RecipientFocusChangeListener puts back.
		if(contact == null || contact.equals("") || contact.equals("\u6536\u4ef6\u4eba")) 
		{
			// Toast
			Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.err_tel_invalid), 
					Toast.LENGTH_LONG).show();
			return;
		}

		// A blank or whitespace-only message is refused before anything is sent.
		if(message == null || message.equals("")) 
		{
			// Toast Message
			Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.err_message_invalid), 
					Toast.LENGTH_LONG).show();
				
			return;
		}
		
		if(contact != null && message != null)
		{
			// contactName is prefixed to the message text that is sent.
			String result = 
					FlightSearchApi.sendSms(contact, controller.contactName + message);
			
			// Send Success
			if(result != null && result.equals("1"))
			{
				// Only the result "1" counts as sent. Success closes through
				// SmsSentFinishListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(controller);
				builder.setIcon(R.drawable.dial_info_icon)
					.setTitle(controller.getString(R.string.title_alert))
					.setMessage(controller.getString(R.string.info_message_sent));
				builder.setPositiveButton(R.string.ok, new SmsSentFinishListener(this)).create().show();
			}
			else
			{
				// A null reply or any reply other than "1" shows the error alert, which closes
				// through SmsSendFailedDismissListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(controller);
				builder.setIcon(R.drawable.dial_info_icon)
					.setTitle(controller.getString(R.string.title_alert))
					.setMessage(controller.getString(R.string.err_message_send));
				builder.setPositiveButton(R.string.ok, new SmsSendFailedDismissListener(this)).create().show();
			}
		}
		
	}
}
