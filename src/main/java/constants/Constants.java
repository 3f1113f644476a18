/*
 * Holds the string keys under which app settings are saved, so the preference writer and reader
 * agree on each key.
 */
package constants;

public class Constants {
    /**
     * Changing any value here leaves settings saved under the old key unreadable.
     */
    public static  final String PREF_Media ="meida";
    public static  final String PREF_BATTERY_CHARGE_ALERT ="batterychargealert";
    public static  final String Text_toSpeak ="texttospeek";
    public static  final String Distinct ="distinction";
    public static  final String Low_Battery_Alert ="lowbatteryalert";
    public static  final String Full_Battery_Alert ="fullbatteryalert";
    public static  final String Fast_Battery_charge ="fastbatterycharge";

    public static  final String Caller_Name_speaker ="callernamespeaker";

}
