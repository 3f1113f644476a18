package com.welrezo.talking.battery.alert.speak.caller;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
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
	public int onStartCommand(Intent intent, int flags, final int startId) {
		
		
		// A new engine is created on every start, and the one of the start before is released.
		// The 1000 ms delay in speek gives it time to initialise before speak runs.
		if (txttospeech != null) {
			txttospeech.shutdown();
		}
		txttospeech = new TextToSpeech(getApplicationContext(),new TextToSpeech.OnInitListener() {
					
					
					@Override
					public void onInit(int status) {
						String language = PreferenceData.getLanguage(getApplicationContext());
						txttospeech.setLanguage(language == null ? Locale.ENGLISH : new Locale(language,
								PreferenceData.getCountry(getApplicationContext())));
					}
				});
		// Once this start's text is spoken, the service stops, unless a later start came in.
		txttospeech.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {

			@Override
			public void onUtteranceCompleted(String utteranceId) {
				stopSelf(startId);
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
	
	@Override
	public void onDestroy() {
		txttospeech.shutdown();
		super.onDestroy();
	}

	void speek(final String spk)
	{ 
		 // Each engine speaks only the text of its own start.
		 final TextToSpeech engine = txttospeech;
		 final HashMap<String, String> params = new HashMap<String, String>();
		 params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, spk);
		 Handler handler=new Handler();
		 handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
			
				engine.speak(spk, TextToSpeech.QUEUE_FLUSH, params);
				
			
			}}, 1000);}
			
		}
