/*
 * Speaks battery and charger events. On a low-battery, battery-okay, power-connected or
 * power-disconnected broadcast it reads the current level and checks that event's alert setting.
 * It then builds a sentence ending in the level, saves it with PreferenceData.setspk and starts
 * NumberSpeechService, which reads the saved text back and speaks it. While a call is ringing, the
 * distinct flag set by TeleListener makes every branch skip the announcement.
 */
package com.welrezo.talking.battery.alert.speak.caller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import preference.PreferenceData;

public class BatteryReciever extends BroadcastReceiver {
	TextToSpeech txttospeech;
	String spk;
	double levelValue;
	Context context;
	String batteryLevel;

	@Override
	public void onReceive(Context _context, Intent intent) {
		context = _context;
		// The level is read for every action, including ones that end up silent, and is appended
		// to whichever sentence is built.
		batteryLevel = Battery.batteryLvl(context);

		switch (intent.getAction()) {

		
		case Intent.ACTION_BATTERY_LOW:

			boolean low = PreferenceData.getLowBatteryAlert(context);
			if (low) {
				spk = "Battery is very low please charge current Battery Level is" + batteryLevel;
				boolean distinct = PreferenceData.getDistinct(context);
				// distinct stays true from a ringing call until TelelistenerReciever clears it on
				// the next phone-state broadcast; an event that arrives meanwhile is dropped, not
				// delayed.
				if (distinct == false) {
					// The text must be saved before the service starts, since the service takes it
					// from preferences and not from the Intent.
					PreferenceData.setspk(context, spk);

					context.startService(new Intent(context,
							NumberSpeechService.class));
				}
				
			}
			

			break;
		case Intent.ACTION_POWER_CONNECTED:
			boolean connect = PreferenceData.getBatteryChargeAlert(context);
			if (connect) {
				spk = "Battery is connected and its level" + batteryLevel;
				boolean distinct = PreferenceData.getDistinct(context);
				if (distinct == false) {
					PreferenceData.setspk(context, spk);

					context.startService(new Intent(context,
							NumberSpeechService.class));
				}
				
			}

			break;
		case Intent.ACTION_BATTERY_OKAY:
			boolean full = PreferenceData.getFullBatteryAlert(context);
			if (full) {
				spk = "Battery is full current Battery Level is" + batteryLevel;
				boolean distinct = PreferenceData.getDistinct(context);
				if (distinct == false) {
					PreferenceData.setspk(context, spk);

					context.startService(new Intent(context,
							NumberSpeechService.class));
				}
				
			}

			break;
		case Intent.ACTION_POWER_DISCONNECTED:
			// Disconnect is gated by the same charge-alert setting as connect, so one switch
			// covers both.
			boolean disc = PreferenceData.getBatteryChargeAlert(context);
			if (disc) {
				spk = "Battery is Disconnected current Battery Level is" + batteryLevel;
				boolean distinct = PreferenceData.getDistinct(context);
				if (distinct == false) {
					PreferenceData.setspk(context, spk);

					context.startService(new Intent(context,
							NumberSpeechService.class));
				}
				
			}
			

			break;
		}
	}


	void speek() {

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				txttospeech.speak(spk, TextToSpeech.QUEUE_FLUSH, null);
			}
		}, 1000);

		txttospeech = new TextToSpeech(context,
				new TextToSpeech.OnInitListener() {

					@Override
					public void onInit(int status) {
						txttospeech.setLanguage(Locale.ENGLISH);

					}
				});
	}

}
