package com.welrezo.talking.battery.alert.speak.caller;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import preference.PreferenceData;

/**
 * Speaks one stored text per start command, about one second after the start.
 */
public class NumberSpeechService extends Service {
	TextToSpeech txttospeech;
	
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		
		// A new engine is created on every start. The 1000 ms delay in speek gives it time to
		// initialise before speak runs.
		txttospeech = new TextToSpeech(getApplicationContext(),new TextToSpeech.OnInitListener() {
					
					
					@Override
					public void onInit(int status) {
						String language = PreferenceData.getLanguage(getApplicationContext());
						txttospeech.setLanguage(language == null ? Locale.ENGLISH : new Locale(language,
								PreferenceData.getCountry(getApplicationContext())));
					}
				});

		// ident is set when the caller was found in the contacts
		if(Constants.ident!=0)
		{
			// Speaks the caller's contact name when a match was recorded, otherwise the last
			// battery sentence.
			speek(PreferenceData.getNumber(getApplicationContext()));
			
		}
		else{
		
			speek(PreferenceData.getspk(getApplicationContext()));
		}
		return super.onStartCommand(intent, flags, startId);
	
}
	
	void speek(final String spk)
	{ 
		 Handler handler=new Handler();
		 handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
			
				txttospeech.speak(spk, TextToSpeech.QUEUE_FLUSH, null);
				
			
			}}, 1000);}
			
		}
