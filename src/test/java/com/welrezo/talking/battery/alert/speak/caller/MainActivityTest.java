/*
 * Opens MainActivity under Robolectric and checks its settings screen against PreferenceData. Five
 * toggle buttons each show and flip one stored setting. When the fast-charge setting is on,
 * opening the screen kills the background processes of installed packages. The back key closes the
 * screen, and a menu item opens a language picker that stores a language code and a country code.
 */
package com.welrezo.talking.battery.alert.speak.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.widget.ImageButton;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import preference.PreferenceData;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The tests pair toggle i with entry i of settings() and of the expected values, so both must
	 * keep the same order.
	 */
	private final int[] toggles = { R.id.toggleButton1, R.id.toggleButton2, R.id.toggleButton3,
			R.id.toggleButton4, R.id.toggleButton5 };

	private MainActivity open() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	private Boolean[] settings() {
		return new Boolean[] { PreferenceData.getBatteryChargeAlert(context),
				PreferenceData.getCallerName(context), PreferenceData.getLowBatteryAlert(context),
				PreferenceData.getFullBatteryAlert(context), PreferenceData.getFastBatteryCharge(context) };
	}

	/**
	 * Each icon must have been created from the on drawable when its setting is true and from the
	 * off drawable when it is false. The failure message names the toggle by its 1-based position.
	 */
	private void assertIconsShow(MainActivity screen, Boolean... settings) {
		for (int i = 0; i < toggles.length; i++) {
			ImageButton toggle = screen.findViewById(toggles[i]);
			assertEquals("toggle " + (i + 1), settings[i] ? R.drawable.on : R.drawable.off,
					shadowOf(toggle.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void iconsShowStoredSettings() {
		PreferenceData.setCallerName(context, false);
		PreferenceData.setFullBatteryAlert(context, false);
		// Settings that were never written read as true, which is why only the two cleared ones
		// show off.
		assertIconsShow(open(), true, false, true, false, true);
	}

	@Test
	public void tapFlipsSettingAndIcon() {
		PreferenceData.setCallerName(context, false);
		MainActivity screen = open();
		for (int id : toggles) {
			screen.findViewById(id).performClick();
		}
		// Starting from true, false, true, true, true, one tap on each toggle inverts every value.
		Boolean[] flipped = { false, true, false, false, false };
		assertEquals(Arrays.asList(flipped), Arrays.asList(settings()));
		assertIconsShow(screen, flipped);
	}

	@Test
	public void fastChargeKillsInstalledPackagesInBackground() {
		// An installed package other than the app gives the screen something to kill. The shadow
		// activity manager records the package name it was given.
		PackageInfo other = new PackageInfo();
		other.packageName = "org.example.other";
		shadowOf(context.getPackageManager()).installPackage(other);
		// Fast charge is on by default, so opening the screen is enough to trigger the kill.
		open();
		assertEquals("org.example.other",
				shadowOf(context.getSystemService(ActivityManager.class)).getBackgroundPackage());
	}

	@Test
	public void noFastChargeKillsNothing() {
		PreferenceData.setFastBatteryCharge(context, false);
		open();
		assertNull(shadowOf(context.getSystemService(ActivityManager.class)).getBackgroundPackage());
	}

	@Test
	public void backKeyClosesScreen() {
		MainActivity screen = open();
		assertFalse(screen.isFinishing());
		// The activity acts on back only when a key down is followed by a key up, so both events
		// are sent.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void languageItemOpensPickerAndTapStoresCodes() {
		shadowOf(open()).clickMenuItem(R.id.action_settings);
		ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Select Language", picker.getTitle());
		// Each picker item stores a pair of three-letter codes, one for the language and one for
		// the country.
		picker.clickOnItem(2);
		assertEquals("fra", PreferenceData.getLanguage(context));
		assertEquals("FRA", PreferenceData.getCountry(context));
	}
}
