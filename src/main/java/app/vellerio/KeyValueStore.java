/*
 * Keeps key-value data in a single shared preferences file named "sp_gecko", obtained through
 * PrefsHelper. Each public accessor first calls initPrefs with the caller's context and then reads
 * or writes one string or string set. Writes go through apply().
 */
package app.vellerio;

import android.content.Context;
import android.content.SharedPreferences;

import app.galretec.PrefsHelper;

import java.util.Set;

public class KeyValueStore {
    private static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM runs that
         * initialisation once.
         */
        private static KeyValueStore instance = new KeyValueStore();
    }

    /**
     * Only the first caller's context is used. Later calls find prefs already set and ignore their
     * context.
     */
    private void initPrefs(Context applicationContext) {
        if (prefs==null) {
            prefs = PrefsHelper.getPrefs(applicationContext, "sp_gecko", 0);
        }
    }

    private SharedPreferences prefs;

    public void remove(Context context, String key) {
        initPrefs(context);
        prefs.edit().remove(key).apply();
    }

    public String getString(Context context, String key, String defaultValue) {
        initPrefs(context);
        return prefs.getString(key, defaultValue);
    }

    public Set<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        initPrefs(context);
        return prefs.getStringSet(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        initPrefs(context);
        prefs.edit().putString(key, value).apply();
    }

    public void putStringSet(Context context, String key, Set<String> value) {
        initPrefs(context);
        prefs.edit().putStringSet(key, value).apply();
    }

    public static KeyValueStore getInstance() {
        return SingletonHolder.instance;
    }

    private KeyValueStore() {

    }
}
