package com.welrezo.talking.battery.alert.speak.caller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import preference.PreferenceData;

public class TelelistenerReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A leftover ringing flag and ident are cleared on each broadcast, so the next call starts
		// with no match.
		boolean distinct = PreferenceData.getDistinct(context);
		
		if(distinct)
		{
			PreferenceData.setDistinct(context, false);
			Constants.ident=0;
		}
		
		
		boolean caller = PreferenceData.getCallerName(context);
		if (caller) {
		
			TelephonyManager telephony = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			TeleListener telelist = new TeleListener(context);
			// A new listener is registered on every broadcast while the caller-name setting is on.
			// Registering hands it the current state once; it is then removed, so listeners do not
			// pile up and each broadcast looks the number up once.
			telephony.listen(telelist, PhoneStateListener.LISTEN_CALL_STATE);
			telephony.listen(telelist, PhoneStateListener.LISTEN_NONE);

		}
	}

}
