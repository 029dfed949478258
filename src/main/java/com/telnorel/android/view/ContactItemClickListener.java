/*
 * Sends the tapped contact's name and number back to the activity that opened ContactController,
 * with RESULT_OK, and then closes the picker.
 */
package com.telnorel.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.android.db.pojo.ContactInfo;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {

	private ContactController controller = null;

	ContactItemClickListener(ContactController ctrl) {
		this.controller = ctrl;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent resultIntent = new Intent();
		// The position indexes the filtered contacts list that ContactSearchWatcher rebuilds, not
		// allContacts, so the adapter must be showing that same list.
		ContactInfo ci = (ContactInfo) controller.contacts.get(position);
		resultIntent.putExtra("contact_name", ci.getName());
		resultIntent.putExtra("contact_number", ci.getNumber());
		controller.setResult(Activity.RESULT_OK, resultIntent);
		controller.finish();
	}

}
