/*
 * Filters ContactController.allContacts into contacts each time the search box text changes, sorts
 * the matches with ContactNameComparator and tells the adapter to redraw. The other two
 * TextWatcher callbacks do nothing.
 */
package com.telnorel.android.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.telnorel.android.db.pojo.ContactInfo;
import com.telnorel.android.util.ContactNameComparator;

import java.util.ArrayList;
import java.util.Collections;

final class ContactSearchWatcher implements TextWatcher {

	private ContactController controller = null;

	ContactSearchWatcher(ContactController ctrl) {
		this.controller = ctrl;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		controller.contacts = null;
		controller.contacts = new ArrayList<ContactInfo>();
		String text = "";
		// The trimmed text is matched case-sensitively as a substring of the name or the number;
		// an empty box matches every contact because indexOf of an empty string returns 0.
		text = controller.searchBox.getText().toString().trim();
		for (ContactInfo ci : controller.allContacts) {
			// Contacts with a null or empty name, or with a null number, are always left out, even
			// when the box is empty.
			if (ci != null && ci.getName() != null && !ci.getName().equals("")) {
				if (ci.getName() != null && ci.getNumber() != null) {
					if (ci.getName().indexOf(text) != -1 || ci.getNumber().indexOf(text) != -1) {
						controller.contacts.add(ci);
					}
				}
			}
		}
		if (controller.contacts != null && controller.contacts.size() > 0) {
			ContactNameComparator sco = new ContactNameComparator();
			Collections.sort(controller.contacts, sco);
		}
		controller.contactAdapter.notifyDataSetChanged();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// 在字串s中，起始位置为start，长度为count的字符即将被长度为after的新文本取代
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// 在字串s中，从start开始的count个字符刚刚取代了长度为before的旧文本
	}

}
