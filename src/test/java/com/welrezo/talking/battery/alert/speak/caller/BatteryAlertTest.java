/*
 * Drives the battery alerts end to end under Robolectric. A broadcast reaches the app's receiver,
 * which stores a sentence in PreferenceData and starts NumberSpeechService, and the service later
 * reads that sentence aloud. Every test relies on the state set in @Before: a sticky battery level
 * of 37% and a cleared call flag, so the receiver is free to speak. Stored sentences and started
 * services are read back only after the main looper has been idled.
 */
package com.welrezo.talking.battery.alert.speak.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import preference.PreferenceData;

@RunWith(RobolectricTestRunner.class)
public class BatteryAlertTest {
	/**
	 * The order pairs each action with the sentence at the same index in
	 * eachAlertStoresItsSentenceAndStartsSpeech, so reordering one array without the other breaks
	 * that test.
	 */
	private static final String[] ACTIONS = { Intent.ACTION_BATTERY_LOW, Intent.ACTION_POWER_CONNECTED,
			Intent.ACTION_BATTERY_OKAY, Intent.ACTION_POWER_DISCONNECTED };
	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void phone() {
		// A phone always holds the sticky battery broadcast: 74 of a scale of 200 is 37%.
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 74).putExtra(BatteryManager.EXTRA_SCALE, 200));
		// No call rings: the flag reads true until the screen opens or a call broadcast clears it.
		PreferenceData.setDistinct(context, false);
		// Constants.ident is static and nothing else in these tests resets it, so it is set to 0
		// here for every test to start alike.
		Constants.ident = 0;
	}

	/**
	 * Broadcasts are delivered on the main looper, so it is idled before asking which service was
	 * started. The result is null when no service was started, and each call consumes the start it
	 * returns.
	 */
	private Intent send(String action) {
		context.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(context).getNextStartedService();
	}

	@Test
	public void eachAlertStoresItsSentenceAndStartsSpeech() {
		// Each sentence ends with the text from Battery.batteryLvl, here " 37%" from 74 * 100 /
		// 200.
		String[] sentences = { "Battery is very low please charge current Battery Level is 37%",
				"Battery is connected and its level 37%", "Battery is full current Battery Level is 37%",
				"Battery is Disconnected current Battery Level is 37%" };
		for (int i = 0; i < ACTIONS.length; i++) {
			Intent started = send(ACTIONS[i]);
			assertEquals(sentences[i], PreferenceData.getspk(context));
			// getComponent is read directly, so a null from send, meaning no service was started,
			// fails the test at this line.
			assertEquals(NumberSpeechService.class.getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void alertOffOrCallRingingStoresAndStartsNothing() {
		// With all three alert settings off, none of the four actions starts a service, and that
		// includes the disconnect action.
		PreferenceData.setLowBatteryAlert(context, false);
		PreferenceData.setBatteryChargeAlert(context, false);
		PreferenceData.setFullBatteryAlert(context, false);
		for (String action : ACTIONS) {
			assertNull(action, send(action));
		}
		PreferenceData.setLowBatteryAlert(context, true);
		PreferenceData.setBatteryChargeAlert(context, true);
		PreferenceData.setFullBatteryAlert(context, true);
		// The alerts are back on, but a set call flag alone keeps every action silent.
		PreferenceData.setDistinct(context, true);
		for (String action : ACTIONS) {
			assertNull(action, send(action));
		}
		// Null shows that neither phase stored a sentence, not only that no service was started.
		assertNull(PreferenceData.getspk(context));
	}

	/**
	 * Builds the service from the intent the receiver started for a power connection, so the
	 * stored text is "Battery is connected and its level 37%". The last engine created belongs to
	 * this service.
	 */
	private ShadowTextToSpeech startSpeech() {
		Robolectric.buildService(NumberSpeechService.class, send(Intent.ACTION_POWER_CONNECTED))
				.create().startCommand(0, 1);
		ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		speech.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
		return speech;
	}

	@Test
	public void serviceSpeaksStoredSentenceInEnglishASecondAfterStart() {
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		ShadowTextToSpeech speech = startSpeech();
		// Nothing is spoken at 900 ms and the sentence appears by 1000 ms, which places the delay
		// between start and speech within the last 100 ms of the first second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertNull(speech.getLastSpokenText());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("Battery is connected and its level 37%", speech.getLastSpokenText());
		assertEquals(Locale.ENGLISH, speech.getCurrentLanguage());
	}

	@Test
	public void serviceReleasesEachEngineAndStopsOnceLatestTextIsSpoken() {
		// One service instance gets two start commands. The second must shut the first engine down
		// and create a new one.
		ServiceController<NumberSpeechService> service = Robolectric.buildService(NumberSpeechService.class,
				send(Intent.ACTION_POWER_CONNECTED)).create().startCommand(0, 1);
		TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
		service.startCommand(0, 2);
		ShadowTextToSpeech second = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertTrue(shadowOf(first).isShutdown());
		// The service stops itself after speaking for the latest start, but its engine stays up
		// until destroy, which the test calls itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Battery is connected and its level 37%", second.getLastSpokenText());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertFalse(second.isShutdown());
		service.destroy();
		assertTrue(second.isShutdown());
	}

	@Test
	public void serviceSpeaksInLanguageChosenOnScreen() {
		// Three-letter codes, the form the language picker stores. The locale is registered as
		// available so that the engine accepts it.
		Locale german = new Locale("deu", "DEU");
		ShadowTextToSpeech.addLanguageAvailability(german);
		shadowOf(Robolectric.setupActivity(MainActivity.class)).clickMenuItem(R.id.action_settings);
		// Item 11 of the picker stores "deu" and "DEU", and the service applies them when it sets
		// the engine's language.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(11);
		ShadowTextToSpeech speech = startSpeech();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(german, speech.getCurrentLanguage());
	}
}
