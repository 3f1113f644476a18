/*
 * Checks the caller-name path. A PHONE_STATE broadcast for a ringing call leads the app to look
 * the number up in the contacts provider and store the matched display name, or a fallback
 * sentence, in PreferenceData. When a name matches, it also starts NumberSpeechService, which
 * speaks that text. Before each test the provider is registered fresh with one contact, Ann at
 * 5551234, and the shadow TelephonyManager supplies the call state and number that the app's
 * listener observes.
 */
package com.welrezo.talking.battery.alert.speak.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import contacts.ContactsProvider;
import preference.PreferenceData;

@RunWith(RobolectricTestRunner.class)
public class CallerNameTest {
	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * Setting this shadow's call state is what the app's registered listener observes. Its
	 * getListener shows whether a listener was registered at all.
	 */
	private final ShadowTelephonyManager telephony = shadowOf(context.getSystemService(TelephonyManager.class));

	/** The phone's contacts, keeping the last cursor that they hand out. */
	public static class Contacts extends ContactsProvider {
		/**
		 * Static, so tests can reach it without the provider instance. It holds only the cursor of
		 * the most recent query.
		 */
		static Cursor last;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
				String sortOrder) {
			return last = super.query(uri, projection, selection, selectionArgs, sortOrder);
		}
	}

	/**
	 * The provider keeps every row whatever the URI and ignores the selection. Each query
	 * therefore returns all saved contacts, and the app must do the number matching itself.
	 */
	private void save(String name, String number) {
		ContentValues contact = new ContentValues();
		contact.put(Phone.DISPLAY_NAME, name);
		contact.put(Phone.NUMBER, number);
		context.getContentResolver().insert(Phone.CONTENT_URI, contact);
	}

	@Before
	public void phone() {
		// Registered under ContactsContract.AUTHORITY so that inserts and queries on
		// Phone.CONTENT_URI both reach this provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		save("Ann", "5551234");
		Constants.ident = 0;
	}

	/** The phone's call state changes and PHONE_STATE is broadcast; returns the service started. */
	private Intent call(int state, String number) {
		// The broadcast carries no extras, so the state and number the app sees come from the
		// shadow, which is set first.
		telephony.setCallState(state, number);
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(context).getNextStartedService();
	}

	private String spoken(Intent started) {
		// One second of looper time covers the service's delay before speaking, which
		// BatteryAlertTest pins at 1000 ms.
		Robolectric.buildService(NumberSpeechService.class, started).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	@Test
	public void savedCallerNameIsStoredAndSpoken() {
		Intent started = call(TelephonyManager.CALL_STATE_RINGING, "5551234");
		assertEquals("Ann", PreferenceData.getNumber(context));
		assertEquals("Ann", spoken(started));
		// The lookup must close its cursor once it has found the name.
		assertTrue(Contacts.last.isClosed());
	}

	@Test
	public void numberSavedWithPrefixSpacesAndDashesMatches() {
		save("Bob", "+1 555-987-6543");
		// The incoming number has no prefix, spaces or dashes, yet it matches the saved "+1
		// 555-987-6543", so the app's comparison tolerates the prefix and the separators.
		call(TelephonyManager.CALL_STATE_RINGING, "5559876543");
		assertEquals("Bob", PreferenceData.getNumber(context));
	}

	@Test
	public void ringAfterEarlierBroadcastsStartsSpeechOnce() {
		// Each call() consumes any start it caused, so the final null shows that the ring queued
		// exactly one start after three earlier broadcasts.
		call(TelephonyManager.CALL_STATE_IDLE, null);
		call(TelephonyManager.CALL_STATE_OFFHOOK, null);
		call(TelephonyManager.CALL_STATE_IDLE, null);
		assertNotNull(call(TelephonyManager.CALL_STATE_RINGING, "5551234"));
		assertNull(shadowOf(context).getNextStartedService());
	}

	@Test
	public void unknownNumberStoresFallbackAndStartsNothing() {
		// An unmatched number stores the fallback sentence but, unlike a matched name, starts no
		// service.
		assertNull(call(TelephonyManager.CALL_STATE_RINGING, "5550000"));
		assertEquals("some unknown number is calling Plz attend", PreferenceData.getNumber(context));
	}

	@Test
	public void callerNameOffRegistersNoListener() {
		PreferenceData.setCallerName(context, false);
		assertNull(call(TelephonyManager.CALL_STATE_RINGING, "5551234"));
		// With no listener the ringing state is never observed, so nothing is stored.
		assertNull(telephony.getListener());
		assertNull(PreferenceData.getNumber(context));
	}

	@Test
	public void nextBroadcastAfterRingLetsBatteryAlertsSpeakAgain() {
		// The ring sets the call flag that silences battery alerts, and the IDLE broadcast that
		// follows clears it.
		call(TelephonyManager.CALL_STATE_RINGING, "5551234");
		call(TelephonyManager.CALL_STATE_IDLE, null);
		// A new sticky level of 37 on a scale of 100 gives 37 * 100 / 100 = 37, the level the
		// spoken sentence ends with.
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100));
		context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Battery is very low please charge current Battery Level is 37%",
				spoken(shadowOf(context).getNextStartedService()));
	}
}
