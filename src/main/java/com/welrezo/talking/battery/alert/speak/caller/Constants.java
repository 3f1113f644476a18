/*
 * Shared preference key names and the ident flag, which TeleListener sets to 1 on a contact match.
 */
package com.welrezo.talking.battery.alert.speak.caller;

public class Constants 
{
	public static final String Number="CallingNumber";
	public static  final String spk=null;
	public static  int ident=0;
	public static final String country="selectedcountry";
	public static final String Language="selectedlanguage";
}
