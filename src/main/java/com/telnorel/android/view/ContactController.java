/*
 * Lets the user pick a phone contact. onCreate loads every contact with both a name and a number
 * from the Contacts.People provider, keeps those whose name is non-empty, sorts them with
 * ContactNameComparator and binds contactAdapter. allContacts keeps the unfiltered load, and
 * ContactSearchWatcher receives this controller, so it can reach both public lists.
 */
package com.telnorel.android.view;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Contacts;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.ContactInfo;
import com.telnorel.android.util.ContactNameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * @文件名: ContactController.java
 * @功能: 用于选择通讯录联系人。
 */
@SuppressWarnings("all")
public class ContactController extends BaseController {

	private ListView listView;
	private String contactName = "";
	public String contactNumber = "";


	public EditText searchBox = null ;
	
	private int itemHeight = 48;
	/**
	 * Filtered, sorted list holding the same ContactInfo objects as allContacts.
	 */
	public ArrayList contacts = new ArrayList();
	public ArrayList<ContactInfo> allContacts = new ArrayList<ContactInfo>();

	public ContactListAdapter contactAdapter = new ContactListAdapter(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_layout);

		// 取出输入参数
		Bundle bundle = getIntent().getExtras();
		// Values the caller passed under "contact_name" and "contact_number".
		contactName = bundle.getString("contact_name");
		contactNumber = bundle.getString("contact_number");

		searchBox = (EditText) this.findViewById(R.id.contact_search);

		listView = (ListView) findViewById(R.id.list_view);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(itemClickListener);
		
		allContacts = loadContacts(ContactController.this);

		Iterator iterator = allContacts.iterator();

		while (iterator.hasNext()) {
			ContactInfo oldContactInfo = (ContactInfo) iterator.next();

			// readContacts already drops null names, but empty names can still arrive here and are
			// skipped.
			if (oldContactInfo.getName() != null
					&& !oldContactInfo.getName().equals("")) {
				contacts.add(oldContactInfo);
			}

		}

		ContactNameComparator comparator = new ContactNameComparator();
		// Sorted once here, after filtering and before the adapter is bound.
		Collections.sort(contacts, comparator);
		listView.setAdapter(contactAdapter);
		searchBox.addTextChangedListener(new ContactSearchWatcher(this));
	}

	private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(
			this);

	public static ArrayList loadContacts(Activity activity) {
		ArrayList cList = new ArrayList();
		return readContacts(activity, cList);

	}

	private static ArrayList readContacts(Activity activity, ArrayList cList) {
		// Queries every row with all columns and no sort order; name and number are then looked up
		// by column name.
		Cursor result = activity.getContentResolver().query(Contacts.People.CONTENT_URI, null,
                null, null, null);

		while (result.moveToNext()) {

			String name = result.getString(result
					.getColumnIndex(Contacts.People.NAME));
			String number = result.getString(result
					.getColumnIndex(Contacts.People.NUMBER));

			// Rows missing either a name or a number are dropped.
			if (name != null && number != null) {
				ContactInfo vo = new ContactInfo();
				vo.setName(name);
				vo.setNumber(number);
				cList.add(vo);
			}

		}

		result.close();
		return cList;

	}

}
