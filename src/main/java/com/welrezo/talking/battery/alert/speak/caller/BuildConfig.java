package com.welrezo.talking.battery.alert.speak.caller;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
