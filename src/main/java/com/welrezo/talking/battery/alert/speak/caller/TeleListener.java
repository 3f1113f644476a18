/*
 * Looks up a ringing caller in the contacts. On the ringing state it sets the distinct flag to
 * silence battery announcements and compares each contact phone row with the incoming number. On a
 * match it sets Constants.ident, saves the contact name and starts NumberSpeechService to speak
 * it. Other call states do nothing.
 */
package com.welrezo.talking.battery.alert.speak.caller;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import preference.PreferenceData;

public class TeleListener extends PhoneStateListener {
	Context context;

	public TeleListener(Context _context) {

		context = _context;

	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {

		super.onCallStateChanged(state, incomingNumber);

		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			// Set before the lookup so BatteryReciever stays silent through the call;
			// TelelistenerReciever clears it on a later broadcast.
			PreferenceData.setDistinct(context, true);
			Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,

			ContactsContract.CommonDataKinds.Phone.NUMBER };
			// Reads every phone row with no filter. Matching below compares the digits, so spaces,
			// dashes and a country prefix do not stop a saved number from matching.
			Cursor cursor = context.getContentResolver().query(uri, projection,
					null, null, null);

			if (cursor.moveToFirst()) {
				int nameIndex = cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				int numberIndex = cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				do {
					String nameContact = cursor.getString(nameIndex);
					String numberContact = cursor.getString(numberIndex);

					// The loop does not stop at a match, so a number saved on two rows starts the
					// service once per row.
					if (PhoneNumberUtils.compare(numberContact, incomingNumber)) {
						Constants.ident = 1;
						PreferenceData.setNumber(context, nameContact);
						context.startService(new Intent(context,
								NumberSpeechService.class));

					}

				} while (cursor.moveToNext());
			}
			cursor.close();
// ident is still 0 only when no row matched, and then a fixed unknown-caller sentence is stored as
// the number text.
if(Constants.ident==0)
			{
			PreferenceData.setNumber(context, "some unknown number is calling Plz attend");

			}
			break;
		default:
			break;
		}}}
