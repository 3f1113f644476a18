package com.welrezo.talking.battery.alert.speak.caller;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the charge from the sticky ACTION_BATTERY_CHANGED broadcast. The text starts with a space,
 * as BatteryReciever's sentences end in "...Battery Level is".
 */
public class Battery {

	public static String batteryLvl(Context context) {
		Intent battery = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		return " " + level * 100 / scale + "%";
	}
}
