/*
 * Keeps one shared SharedPreferences handle per process, taken on the first init() call. Typed get
 * and put calls pick the matching accessor from the runtime class of the default or the stored
 * value. Every read and write first checks that prefs is set. All writes share one lazily created
 * editor, and each put either commits at once or applies in the background.
 */
package app.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.galretec.PrefsHelper;

/**
 * Process-wide preferences wrapper; reads fall back to defaults and writes are dropped until init()
 * runs.
 */
public class PrefsStore {
    /**
     * Stays null until init() runs; reads and writes treat null as not yet initialized.
     */
    private SharedPreferences prefs;
    /**
     * Created on the first write and reused for every later write, so pending edits share one
     * editor.
     */
    private SharedPreferences.Editor editor;
    private boolean initialized = false;

    public static PrefsStore getShared() {
        return SingletonHolder.INSTANCE.getInstance();
    }

    /**
     * Synchronized so that concurrent first writes create a single editor; it is only reached
     * after prefs is known to be non-null.
     */
    private synchronized void ensureEditor() {
        if (editor == null) {
            editor = prefs.edit();
        }
    }

    /**
     * The class of defValue chooses the typed getter, so the result has the same class: for
     * example, get("k", 0) reads an int and get("k", false) reads a boolean.
     */
    public <T> T get(@NonNull String key, @NonNull T defValue) {
        if (prefs == null) {
            return defValue;
        }

        if (defValue instanceof String) {
            return (T) prefs.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return (T) (Integer) prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return (T) (Boolean) prefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return (T) (Float) prefs.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return (T) (Long) prefs.getLong(key, (Long) defValue);
        } else {
            // 假定数据为字符串
            return (T) prefs.getString(key, null);
        }
    }

    public void init(Context context) {
        synchronized (this) {
            // Only the first call's context is used; later calls leave prefs unchanged.
            if (!initialized) {
                // The package name and MODE_PRIVATE are passed to the helper that supplies the
                // preferences.
                prefs = PrefsHelper.getPrefs(context, context.getPackageName(), Context.MODE_PRIVATE);
                initialized = true;
            }
        }
    }

    public void put(@NonNull String key, @NonNull Object value) {
        putValue(key, value, false);
    }

    public void putValue(@NonNull String key, @NonNull Object value, boolean async) {
        if (prefs == null) {
            return;
        }

        ensureEditor();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Reached only for values outside the five handled types, and also for null, which
            // writes nothing.
            if (value == null) {
                return;
            }

            // 假定数据为字符串
            editor.putString(key, value.toString());
        }

        // apply() queues the disk write and returns at once; commit() writes synchronously, and
        // its boolean result is ignored here.
        if (async) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    private PrefsStore() {}

    /**
     * The enum holder makes the JVM create the single instance once, the first time getShared()
     * touches it.
     */
    private enum SingletonHolder {
        INSTANCE;

        private PrefsStore mInstance;

        SingletonHolder() {
            mInstance = new PrefsStore();
        }

        public PrefsStore getInstance() {
            return mInstance;
        }
    }
}
