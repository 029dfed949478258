/*
 * Robolectric tests of SMSController, opened with the same message bundle the detail screen's
 * share button sends. setUp empties ContactsProvider, registers it under both contacts
 * authorities, and starts the screen. send types a number, presses send and confirms the dialog
 * that reports the outcome. The tests cover a successful send that closes the screen and a refused
 * number that keeps it open. They also check the placeholder and input checks, and both contact
 * pickers: the system picker with few contacts and the app's ContactController list with five.
 */
package com.telnorel.android.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.db.pojo.ContactInfo;
import com.telnorel.android.view.ContactController;
import com.telnorel.android.view.SMSController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.contacts.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class SmsShareTest {

	private SMSController sms;
	private EditText contact;

	@Before
	public void setUp() {
		Steps.ready();
		// Contacts left by earlier tests are cleared, because the contact count decides which
		// picker opens.
		ContactsProvider.clear();
		Robolectric.buildContentProvider(ContactsProvider.class).create("contacts");
		// The provider is registered under both the legacy and the current contacts authority, so
		// lookups through either one reach it.
		Robolectric.buildContentProvider(ContactsProvider.class).create("com.android.contacts");
		// as the detail screen's share button opens it
		Bundle bundle = new Bundle();
		bundle.putString("message", "您好，航班CA1501 (北京-上海) 将于07:15起飞，09:19到达。");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMSController.class).putExtras(bundle);
		sms = (SMSController) AppHost.start(intent);
		contact = sms.findViewById(R.id.contact);
	}

	/** Sends to the number and answers the dialog that follows with OK; returns its message. */
	private String send(String number) {
		// The click comes first because clicking the field clears the "收件人" placeholder, which
		// would otherwise remain.
		contact.performClick();
		contact.setText(number);
		sms.findViewById(R.id.btn_sms).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's message is the send outcome, either sent or failed.
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the OK button before the dialog and the
		// activity are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return message;
	}

	@Test
	public void sendsTheMessageToATypedNumberAndCloses() {
		assertEquals("收件人", contact.getText().toString());
		assertEquals(sms.getString(R.string.info_message_sent), send("13800138000"));
		assertTrue(sms.isFinishing());
	}

	@Test
	public void aNumberTheServerRefusesShowsTheFailureAndStays() {
		// The server refuses "12345", so the failure message is shown and the screen stays open.
		assertEquals(sms.getString(R.string.err_message_send), send("12345"));
		assertFalse(sms.isFinishing());
	}

	@Test
	public void refusesNoRecipientOrNoMessageAndPutsThePlaceholderBack() {
		sms.findViewById(R.id.btn_sms).performClick();
		// With only the placeholder in the field, the send counts as having no recipient.
		assertEquals(sms.getString(R.string.err_tel_invalid), ShadowToast.getTextOfLatestToast());
		contact.requestFocus();
		contact.performClick();
		// Clicking the focused field clears the placeholder.
		assertEquals("", contact.getText().toString());
		sms.findViewById(R.id.message).requestFocus();
		// Moving focus away from the empty field puts the placeholder back.
		assertEquals("收件人", contact.getText().toString());

		contact.setText("13800138000");
		((EditText) sms.findViewById(R.id.message)).setText(" ");
		sms.findViewById(R.id.btn_sms).performClick();
		assertEquals(sms.getString(R.string.err_message_invalid), ShadowToast.getTextOfLatestToast());
		// A whitespace-only message is refused before any confirmation dialog is built.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withFewContactsTheSystemPickersContactGivesItsNumber() {
		ContactsProvider.put("Wang Fang", "13911112222");
		android.net.Uri picked = ContactsProvider.put("Li Lei", "13633334444");
		sms.findViewById(R.id.btn_contact).performClick();
		IntentForResult pick = shadowOf(sms).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// With two contacts the screen uses the system picker, an ACTION_PICK on
		// Contacts.CONTENT_URI.
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());

		shadowOf(sms).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// The picker returns a contact Uri, and the screen looks up its number through the
		// provider.
		assertEquals("13633334444", contact.getText().toString());
	}

	@Test
	public void withFiveContactsTheListIsSortedFilteredAndReturnsThePick() {
		String[][] people = { { "Zhao Min", "13500000005" }, { "Li Lei", "13600000001" }, { "Wang Fang", "13700000002" },
				{ "Chen Jie", "13800000003" }, { "Liu Yang", "13900000004" } };
		for (String[] person : people) {
			ContactsProvider.put(person[0], person[1]);
		}
		sms.findViewById(R.id.btn_contact).performClick();
		IntentForResult pick = shadowOf(sms).getNextStartedActivityForResult();
		// With five contacts the app's own ContactController list opens instead of the system
		// picker.
		assertEquals(ContactController.class.getName(), pick.intent.getComponent().getClassName());
		ContactController picker = (ContactController) AppHost.start(pick.intent);
		ListView list = picker.findViewById(R.id.list_view);
		// The list is sorted by name whatever order the contacts were added in.
		assertEquals(List.of("Chen Jie", "Li Lei", "Liu Yang", "Wang Fang", "Zhao Min"), names(list));

		((EditText) picker.findViewById(R.id.contact_search)).setText("Li");
		// Typing "Li" in the search box narrows the list to the two names shown.
		assertEquals(List.of("Li Lei", "Liu Yang"), names(list));
		// Each row shows the number after the "电话号码：" prefix; index 1 of the filtered list is Liu
		// Yang.
		assertEquals("电话号码：13900000004", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.contact_number)).getText().toString());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(picker.isFinishing());

		shadowOf(sms).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("13900000004", contact.getText().toString());
		// Besides filling the number field, the screen keeps the chosen name in contactName.
		assertEquals("Liu Yang", sms.contactName);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((ContactInfo) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}
}
