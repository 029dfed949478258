/*
 * Screen for writing a text message. It prefills the body from the launching intent's message
 * extra and wires click and focus listeners to the recipient field, the contact picker and the
 * send button, each given this controller. When a picker returns, the recipient's number goes into
 * the input field and the name and number are kept in public fields.
 */
package com.telnorel.android.view;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.telnorel.android.R;

public class SMSController extends BaseController {

	public EditText contactInput = null;
	public EditText messageInput = null;
	
	public String contactName = "";
	public String contactNumber = "";
	
	public int pickCount = 0;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
        if (data != null) {   
        	// While pickCount is below 5 the result is read as a contacts URI and resolved through
        	// the contacts provider; otherwise the number and name come straight from the
        	// contact_number and contact_name extras. pickCount is not changed here.
        	if( pickCount < 5 ){
	            Uri uri = data.getData();   
	            if (uri != null) {   
	                try {
	                	// Only the first row of the picked contact is read; its _ID then selects
	                	// matching rows in the phone-number table.
	                	Cursor cursor = managedQuery(uri, null, null, null, null);
				cursor.moveToFirst();
				String name = cursor
						.getString(cursor
								.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
				String contactId = cursor.getString(cursor
						.getColumnIndex(PhoneLookup._ID));
				ContentResolver cr = getContentResolver();
				Cursor pCur = cr
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = " + contactId, null, null);
				String phoneNumber = "";
				// Only the first phone number is taken; a contact with no number leaves
				// contactNumber empty.
				if (pCur.moveToNext()) {
					phoneNumber = pCur
							.getString(pCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				pCur.close();
				contactNumber = phoneNumber.toString();
				contactName = name;
				contactInput.setText(contactNumber);
				messageInput.setText(messageInput.getText().toString());
	                } catch (Exception ex) {
	                	Log.v("Telnorel", "读联系人出错");
	                }   
	            }   
        	}
        	else{
        		contactNumber = data.getStringExtra("contact_number");
        		contactName = data.getStringExtra("contact_name");
        		contactInput.setText(contactNumber);
				messageInput.setText(messageInput.getText().toString());
        	}
        }   
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_layout);
		
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras, or getString throws a NullPointerException.
		String message = bundle.getString("message");
		
		Button smsSend = (Button)findViewById(R.id.btn_sms);
		ImageView contactPick = (ImageView)findViewById(R.id.btn_contact);
		
		contactInput = (EditText)findViewById(R.id.contact);
		messageInput = (EditText)findViewById(R.id.message);
		
		messageInput.setText(message);
		
		contactInput.setOnClickListener(new ClearRecipientClickListener(this));
		contactInput.setOnFocusChangeListener(new RecipientFocusChangeListener(this));
		contactPick.setOnClickListener(new ContactPickClickListener(this));
		smsSend.setOnClickListener(new SendSmsClickListener(this));
		
	}
	
}
