/*
 * Keeps one string in a SharedPreferences file, opened lazily with the context from AppHolder.
 * setValue overwrites the string, append adds text to its end, and getValue reads it. Without a
 * context, writes do nothing and getValue returns an empty string, while a missing stored value
 * reads as null.
 */
package app.support2;

import android.content.Context;
import android.content.SharedPreferences;

import app.galretec.PrefsHelper;

public class PrefsStore {
    private static SharedPreferences prefs;

    public static void append(String paramString) {
        if (paramString != null)
            if (appcore.AppHolder.getContext() == null) {
                return;
            } else {
                initPrefs(appcore.AppHolder.getContext());
                String str = prefs.getString("evil_method_SPUtils_key", null);
                // A null argument is ignored. With "ab" stored, append("c") stores "abc", and with
                // nothing stored the argument is saved as is.
                if (str != null)
                    paramString = str.concat(paramString);
                setValue(paramString);
            }
    }

    public static String getValue() {
        if (appcore.AppHolder.getContext() == null)
            return "";
        initPrefs(appcore.AppHolder.getContext());
        return prefs.getString("evil_method_SPUtils_key", null);
    }

    /**
     * Synchronized so that concurrent first calls open the file only once; later calls return at
     * once.
     */
    private static synchronized void initPrefs(Context paramContext) {
        if (prefs != null)
            return;
        prefs = PrefsHelper.getPrefs(paramContext, "evil_method_SPUtils", 0);
    }

    public static void setValue(String paramString) {
        if (appcore.AppHolder.getContext() == null)
            return;
        initPrefs(appcore.AppHolder.getContext());
        // apply saves asynchronously, so the call returns before the write reaches disk.
        prefs.edit().putString("evil_method_SPUtils_key", paramString).apply();
    }
}
