/*
 * Chooses how a recipient is picked on click: counts the device contacts, then opens either the
 * system contact picker or ContactController for a result.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import java.util.ArrayList;

final class ContactPickClickListener implements android.view.View.OnClickListener 
{
	private SMSController controller;
	
	ContactPickClickListener(SMSController controller) 
	{
		this.controller = controller;
	}

	/**
	 * 读取通讯录联系人按钮单击监听方法
	 */
	public void onClick(View v) 
	{
		// 联系人的Uri,也就是content://com.android.contacts/contacts
		// 创建Intent
		// Contacts are loaded here only to count them.
		ArrayList contactItems = ContactController.loadContacts(controller);
		controller.pickCount = contactItems.size();
		
		// Below 5 contacts (e.g. 4) the system picker answers under request code 0; with 5 or
		// more, ContactController opens under code 1 and gets the current name and number.
		if (controller.pickCount < 5) 
		{
			Intent pickIntent = new Intent(Intent.ACTION_PICK,	ContactsContract.Contacts.CONTENT_URI);
			controller.startActivityForResult(pickIntent, 0);
		}
		else
		{
			Intent intent = new Intent(controller, ContactController.class);
			Bundle params = new Bundle();
			params.putString("contact_name", controller.contactName);
			params.putString("contact_number", controller.contactNumber);
			intent.putExtras(params);
			controller.startActivityForResult(intent, 1);
		}
	}

}
