/*
 * Reads and writes app settings in the context's default SharedPreferences through static setter
 * and getter pairs, each pair sharing one key. Each setter opens an editor, puts one value and
 * commits it. Boolean getters fall back to true when the key was never written, and String getters
 * fall back to null. Keys come from Constants, except the calling number, country and language,
 * which use string literals in this class.
 */
package preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import constants.Constants;

public class PreferenceData {



    /**
     * Each call looks up the default preferences for ctx, and every method here goes through this
     * lookup, so changing the store changes all settings at once.
     */
    public static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }
    /**
     * data must be non-null, because putBoolean takes a primitive and unboxing null throws
     * NullPointerException. The same holds for every Boolean setter below.
     */
    public static void setDistinct(Context ctx, Boolean data) {

        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(Constants.Distinct, data);
        // commit writes synchronously, so a getter called right after this returns sees the new
        // value.
        editor.commit();
    }
    public static Boolean getDistinct(Context ctx) {
        // An unset flag reads as true, so the setting counts as on until something stores false.
        // The other Boolean getters use the same default.
        return getSharedPreferences(ctx).getBoolean(Constants.Distinct,true);
    }

    public static void setNumber(Context ctx, String data) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        // This key is a literal rather than a Constants entry, so getNumber must spell it the same
        // way.
        editor.putString("CallingNumber", data);
        editor.commit();
    }



    public static String getNumber(Context ctx) {
        // Returns null until setNumber has stored a value, so callers must handle null.
        return getSharedPreferences(ctx).getString("CallingNumber", null);
    }



    public static void setspk(Context ctx, String data) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Constants.Text_toSpeak, data);
        editor.commit();
    }

    public static String getspk(Context ctx) {
        // Reads the Text_toSpeak key that setspk writes, and returns null if nothing is stored.
        return getSharedPreferences(ctx).getString(Constants.Text_toSpeak, null);
    }




    public static void setCountry(Context ctx, String data) {

        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString("selectedcountry", data);
        editor.commit();
    }


    public static String getCountry(Context ctx) {
        return getSharedPreferences(ctx).getString("selectedcountry", null);
    }


    public static void setLanguage(Context ctx, String data) {

        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString("selectedlanguage", data);
        editor.commit();
    }


    public static String getLanguage(Context ctx) {
        // Like getCountry, this returns null until a language has been saved.
        return getSharedPreferences(ctx).getString("selectedlanguage", null);
    }

    public static void setBatteryChargeAlert(Context ctx, Boolean data) {

        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(Constants.PREF_BATTERY_CHARGE_ALERT, data);
        editor.commit();
    }


    public static Boolean getBatteryChargeAlert(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(Constants.PREF_BATTERY_CHARGE_ALERT, true);
    }

    public static void setCallerName(Context ctx, Boolean data) {

        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(Constants.Caller_Name_speaker, data);
        editor.commit();
    }


    public static Boolean getCallerName(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(Constants.Caller_Name_speaker, true);
    }

    public static void setLowBatteryAlert(Context ctx, Boolean data) {

        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(Constants.Low_Battery_Alert, data);
        editor.commit();
    }



    public static Boolean getLowBatteryAlert(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(Constants.Low_Battery_Alert, true);
    }

    public static void setFullBatteryAlert(Context ctx, Boolean data) {

        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(Constants.Full_Battery_Alert, data);
        editor.commit();
    }


    public static Boolean getFullBatteryAlert(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(Constants.Full_Battery_Alert, true);
    }

    public static void setFastBatteryCharge(Context ctx, Boolean data) {

        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(Constants.Fast_Battery_charge, data);
        editor.commit();
    }

    public static Boolean getFastBatteryCharge(Context ctx) {
        // Like the other Boolean getters, this returns true when the key was never written.
        return getSharedPreferences(ctx).getBoolean(Constants.Fast_Battery_charge, true);
    }
}
