/*
 * Reads typed configuration values by key from an ILynxTrailService found through ServiceLocator,
 * falling back to the caller's default. getTrailValue is the single lookup that the other getters
 * build on. getBoolean, getDouble and getInt each accept Boolean, Number or String values and
 * convert between them, while getString accepts only String values. A missing service, a missing
 * key, an unconvertible type or an unparsable string all yield the default, and parse failures are
 * logged.
 */
package com.zenlafen.canvas;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.zenlafen.tasm.service.ILynxTrailService;
import app.registry.ServiceLocator;
import logging.Logger2;

public final class TrailSettings {
  /**
   * Numbers count as true when non-zero, so 0.5 gives true. Strings accept "true" or "false" in
   * any case, or exactly "1" or "0"; anything else, such as "yes", returns the default.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
    Object obj = getTrailValue(key, null);
    if (obj == null) {
      return defaultValue;
    }

    if (obj instanceof Boolean) {
      return (boolean) obj;
    } else if (obj instanceof Number) {
      double oldValue = ((Number) obj).doubleValue();
      return oldValue != 0 ? true : false;
    } else if (obj instanceof String) {
      String string = (String) obj;
      if (string.equalsIgnoreCase("true") || string.equals("1")) {
        return true;
      } else if (string.equalsIgnoreCase("false") || string.equals("0")) {
        return false;
      }
    }

    return defaultValue;
  }

  /**
   * Booleans map to 1 or 0. A string such as "2.5" parses to 2.5, while "abc" logs the parse error
   * and returns the default.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public static double getDouble(@NonNull String key, double defaultValue) {
    Object obj = getTrailValue(key, null);
    if (obj == null) {
      return defaultValue;
    }

    if (obj instanceof Number) {
      return ((Number) obj).doubleValue();
    } else if (obj instanceof Boolean) {
      return (boolean) obj ? 1 : 0;
    } else if (obj instanceof String) {
      try {
        return Double.parseDouble((String) obj);
      } catch (NumberFormatException e) {
        Logger2.warn("LynxSettingsUtils", e.toString());
        return defaultValue;
      }
    }

    return defaultValue;
  }

  /**
   * Numbers are truncated by intValue, so 2.9 gives 2. Strings must be whole integers, so "2.9"
   * fails parseInt, is logged and returns the default.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public static int getInt(@NonNull String key, int defaultValue) {
    Object obj = getTrailValue(key, null);
    if (obj == null) {
      return defaultValue;
    }

    if (obj instanceof Number) {
      return ((Number) obj).intValue();
    } else if (obj instanceof Boolean) {
      return (boolean) obj ? 1 : 0;
    } else if (obj instanceof String) {
      try {
        return Integer.parseInt((String) obj);
      } catch (NumberFormatException e) {
        Logger2.warn("LynxSettingsUtils", e.toString());
        return defaultValue;
      }
    }

    return defaultValue;
  }

  /**
   * Returns the default both when no service is registered and when the service has no value for
   * the key. The typed getters pass null here so they can tell an absent value apart from a real
   * one.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public static Object getTrailValue(@NonNull String key, Object defaultValue) {
    ILynxTrailService service =
        ServiceLocator.getInstance().getService(ILynxTrailService.class);
    if (service == null) {
      return defaultValue;
    }

    Object value = service.objectValueForTrailKey(key);
    return value != null ? value : defaultValue;
  }

  /**
   * Only a String value is returned. A stored Boolean or Number yields the default rather than
   * being converted to text.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public static String getString(@NonNull String key, String defaultValue) {
    Object obj = getTrailValue(key, null);
    if (obj == null || !(obj instanceof String)) {
      return defaultValue;
    }
    return (String) obj;
  }
}
