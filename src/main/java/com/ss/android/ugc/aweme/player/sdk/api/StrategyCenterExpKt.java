/*
 * Static typed lookups that take a service and a scene name. Each one ignores both arguments and
 * returns its type's fixed value: false, zero, or an empty string from getStringExp. Results
 * therefore never vary by scene or service.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public final class StrategyCenterExpKt {
  public static boolean getBooleanExp(IStrategyCenterPreciseExpService s, String scene) {
    return false;
  }

  public static double getDoubleExp(IStrategyCenterPreciseExpService s, String scene) {
    return 0;
  }

  public static float getFloatExp(IStrategyCenterPreciseExpService s, String scene) {
    return 0;
  }

  public static int getIntExp(IStrategyCenterPreciseExpService s, String scene) {
    return 0;
  }

  public static long getLongExp(IStrategyCenterPreciseExpService s, String scene) {
    return 0;
  }

  public static String getStringExp(IStrategyCenterPreciseExpService s, String scene) {
    return "";
  }
}
