/*
 * Feeds the controller's contacts list into a list view, building one row per contact from its
 * name and number. Any part of the name or number that contains the current search box text is
 * wrapped in a blue highlight. A row whose number equals the controller's contactNumber also shows
 * the select icon. Count and items are read live from the controller's list, so the adapter keeps
 * no copy of its own.
 */
package com.telnorel.android.view;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.ContactInfo;

/**
 * ContactController
 * 
 */
final class ContactListAdapter extends BaseAdapter {
	
	private ContactController controller;

	ContactListAdapter(ContactController controller) {
		this.controller = controller;
	}

	/**
	 * @see android.widget.ListAdapter#getCount()
	 */
	@Override
	public final int getCount() {
		return controller.contacts.size();
	}

	/**
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return controller.contacts.get(position);
	}

	/**
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		// The row id is simply the position, not a value taken from the contact.
		return position;
	}

	/**
	 * @see android.widget.ListAdapter#getView(int, View, ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactInfo contacts = (ContactInfo) controller.contacts
				.get(position);
		// A fresh row is inflated on every call and convertView is not used, so no row carries
		// over the select icon from an earlier position.
		View view = controller.getLayoutInflater().inflate(
				R.layout.i_contact_list_item, null);
		ImageView selected = (ImageView) view
				.findViewById(R.id.selected_item);
		TextView contactName = (TextView) view
				.findViewById(R.id.contact_name);
		TextView contactNumber = (TextView) view
				.findViewById(R.id.contact_number);
		view.setBackgroundResource(R.drawable.list_color_bg_state);
		// Surrounding spaces are trimmed from the search text; an empty text is found at index 0,
		// so the highlight branch still runs.
		String value = controller.searchBox.getText()
				.toString().trim();
		// Highlight the search text literally
		if (contacts.getName().indexOf(value) != -1) {
			contactName.setText(Html.fromHtml(contacts.getName().replace(
					value,
					"<font style=\"background-color:#0066FF;color:#FFFFFF\">"
							+ value + "</font>")));
		} else {
			contactName.setText(contacts.getName());
		}

		// The number is checked for null before searching, and the fixed label prefix stays
		// outside the highlighting.
		if (contacts.getNumber() != null
				&& contacts.getNumber().indexOf(value) != -1) {
			contactNumber
					.setText(Html
							.fromHtml("电话号码："
									+ contacts
											.getNumber()
											.replace(
													value,
													"<font style=\"background-color:#0066FF;color:#FFFFFF\">"
															+ value + "</font>")));
		} else {
			contactNumber.setText("电话号码：" + contacts.getNumber());
		}

		// Only a matching row gets the select icon; any other row keeps the layout's default
		// image.
		if (controller.contactNumber != null
				&& controller.contactNumber.equals(contacts.getNumber())) {
			selected.setImageDrawable(controller.getResources()
					.getDrawable(R.drawable.city_icon_select));
		}

		return view;
	}

}
