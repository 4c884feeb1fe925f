/*
 * Wraps org.json reads and writes so that a null object or an empty key never throws: getters then
 * return the caller's default and putters do nothing. Errors raised by the library are printed and
 * swallowed, so getters still return a value.
 */
package app.util3;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static int getInt(JSONObject json, String key, int defaultValue) {
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            // optInt itself returns the default when the key is missing or its value cannot be
            // read as a number.
            return json.optInt(key, defaultValue);
        } catch (Throwable t) {
            t.printStackTrace();
            return defaultValue;
        }
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            return json.optLong(key, defaultValue);
        } catch (Throwable t) {
            t.printStackTrace();
            return defaultValue;
        }
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            // optString turns a non-string value into its text form.
            return json.optString(key, defaultValue);
        } catch (Throwable t) {
            t.printStackTrace();
            return defaultValue;
        }
    }

    public static void putString(JSONObject json, String key, String value) {
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                // Under org.json rules a null value removes the key instead of storing it.
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putJson(JSONObject json, String key, JSONObject value) {
        // Same rule as putString: a null object or empty key is a no-op, put errors are swallowed.
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Copies every entry of from into json; a key already in json takes from's value. */
    public static void putAll(JSONObject json, JSONObject from) {
        if (json == null || from == null) {
            return;
        }
        java.util.Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Values are placed as they are, so nested objects and arrays end up shared
                // between both objects.
                json.put(key, from.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
