/*
 * Argument checks that return the value they were given, so they can wrap an expression inline.
 */
package app.util5;

import android.text.TextUtils;

import app.compat.CompatHelper;

public final class Preconditions {

  public static String requireNonEmpty(String value, String message) {
    // TextUtils.isEmpty is true for both null and "", so either one fails.
    if (TextUtils.isEmpty(value)) {
      throw new IllegalArgumentException(message + " must not be empty");
    }
    return value;
  }

  public static String warnIfEmpty(String value, String message) {
    if (TextUtils.isEmpty(value)) {
      // Only logs under the "apm" tag; the value is returned even when null.
      CompatHelper.logError("apm", message + " is empty, please make sure");
    }
    return value;
  }

  public static <T> T requireNonNull(T value, String message) {
    if (value == null) {
      throw new NullPointerException(message + " must not be null");
    }
    return value;
  }
}
