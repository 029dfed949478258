/*
 * Stand-in for the device's contacts provider, a part of the host. It holds the contacts a test
 * or a start puts in and serves what the app reads of them: the legacy Contacts.People rows
 * (content://contacts/people: name, number), a contact by its ContactsContract URI
 * (content://com.android.contacts/contacts/<id>: _id, display_name) and its phone rows
 * (content://com.android.contacts/data/phones, selected by "contact_id = <id>": contact_id, data1).
 * Register it with Robolectric under both authorities, e.g.
 * Robolectric.buildContentProvider(ContactsProvider.class).create("contacts") and .create("com.android.contacts").
 */
package stub.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContactsProvider extends ContentProvider {

	/** The contacts held: name and number; the id of a contact is its place in the list plus one. */
	private static final List<String[]> contacts = new ArrayList<>();

	private static final Pattern CONTACT_ID = Pattern.compile("contact_id\\s*=\\s*'?(\\d+)'?");

	/** Adds a contact and returns the URI a contact picker gives for it. */
	public static synchronized Uri put(String name, String number) {
		contacts.add(new String[] { name, number });
		return Uri.parse("content://com.android.contacts/contacts/" + contacts.size());
	}

	public static synchronized void clear() {
		contacts.clear();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Projection, selectionArgs and sortOrder are ignored, so every row carries all its
		// columns in list order, unlike the real contacts provider, which honors them.
		List<String> path = uri.getPathSegments();
		synchronized (ContactsProvider.class) {
			if ("contacts".equals(uri.getAuthority()) && path.size() == 1 && path.get(0).equals("people")) {
				MatrixCursor people = new MatrixCursor(new String[] { "_id", "name", "number" });
				for (int i = 0; i < contacts.size(); i++) {
					people.addRow(new Object[] { i + 1, contacts.get(i)[0], contacts.get(i)[1] });
				}
				return people;
			}
			if ("com.android.contacts".equals(uri.getAuthority()) && path.size() == 2 && path.get(0).equals("contacts")) {
				MatrixCursor contact = new MatrixCursor(new String[] { "_id", "display_name" });
				int id = Integer.parseInt(path.get(1));
				if (id >= 1 && id <= contacts.size()) {
					contact.addRow(new Object[] { id, contacts.get(id - 1)[0] });
				}
				return contact;
			}
			if ("com.android.contacts".equals(uri.getAuthority()) && path.size() == 2 && path.get(0).equals("data")
					&& path.get(1).equals("phones")) {
				MatrixCursor phones = new MatrixCursor(new String[] { "_id", "contact_id", "data1" });
				// Only a contact_id = n clause is read, and any other selection returns every
				// phone row, where the real provider applies it as SQL.
				Matcher m = CONTACT_ID.matcher(selection == null ? "" : selection);
				for (int i = 0; i < contacts.size(); i++) {
					if (!m.find(0) || Integer.parseInt(m.group(1)) == i + 1) {
						phones.addRow(new Object[] { i + 1, i + 1, contacts.get(i)[1] });
					}
				}
				return phones;
			}
		}
		return null;
	}

	@Override
	public String getType(Uri uri) {
		// The real contacts provider gives a MIME type for its URIs, but this stub always gives
		// null.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("the stand-in holds only what put() adds");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the stand-in holds only what put() adds");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the stand-in holds only what put() adds");
	}
}
