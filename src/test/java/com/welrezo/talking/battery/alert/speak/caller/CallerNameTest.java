package com.welrezo.talking.battery.alert.speak.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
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
	private final ShadowTelephonyManager telephony = shadowOf(context.getSystemService(TelephonyManager.class));

	@Before
	public void phone() {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ContentValues ann = new ContentValues();
		ann.put(Phone.DISPLAY_NAME, "Ann");
		ann.put(Phone.NUMBER, "5551234");
		context.getContentResolver().insert(Phone.CONTENT_URI, ann);
		Constants.ident = 0;
	}

	/** The phone's call state changes and PHONE_STATE is broadcast; returns the service started. */
	private Intent call(int state, String number) {
		telephony.setCallState(state, number);
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(context).getNextStartedService();
	}

	private String spoken(Intent started) {
		Robolectric.buildService(NumberSpeechService.class, started).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	@Test
	public void savedCallerNameIsStoredAndSpoken() {
		Intent started = call(TelephonyManager.CALL_STATE_RINGING, "5551234");
		assertEquals("Ann", PreferenceData.getNumber(context));
		assertEquals("Ann", spoken(started));
	}

	@Test
	public void unknownNumberStoresFallbackAndStartsNothing() {
		assertNull(call(TelephonyManager.CALL_STATE_RINGING, "5550000"));
		assertEquals("some unknown number is calling Plz attend", PreferenceData.getNumber(context));
	}

	@Test
	public void callerNameOffRegistersNoListener() {
		PreferenceData.setCallerName(context, false);
		assertNull(call(TelephonyManager.CALL_STATE_RINGING, "5551234"));
		assertNull(telephony.getListener());
		assertNull(PreferenceData.getNumber(context));
	}

	@Test
	public void nextBroadcastAfterRingLetsBatteryAlertsSpeakAgain() {
		call(TelephonyManager.CALL_STATE_RINGING, "5551234");
		call(TelephonyManager.CALL_STATE_IDLE, null);
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100));
		context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Battery is very low please charge current Battery Level is 37%",
				spoken(shadowOf(context).getNextStartedService()));
	}
}
