// Stand-in for the Keva key-value SDK: each repo is a SharedPreferences file of the same name.
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each repo in a SharedPreferences file of its name, looked up again from the current
 * context on every read and write, and ignores the mode argument; doubles, byte arrays and string
 * arrays are stored as strings, a store or erase tells the listeners, and clear tells none.
 */
public class Keva {
    public interface OnChangeListener {
        void onValueChanged(Keva keva, String key);
    }

    private static final Map<String, Keva> REPOS = new ConcurrentHashMap<>();

    private final String name;
    private final SharedPreferences sp;
    private final List<OnChangeListener> listeners = new ArrayList<>();

    private Keva(String name, SharedPreferences sp) {
        this.name = name;
        this.sp = sp;
    }

    public static Keva getRepo(String name) {
        return getRepo(name, 0);
    }

    public static Keva getRepo(String name, int mode) {
        SharedPreferences sp = KevaBuilder.getInstance().requireContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        // One repo per name, opened again only when the application (and so its files) changed.
        return REPOS.compute(name, (n, repo) -> repo != null && repo.sp == sp ? repo : new Keva(n, sp));
    }

    public static Keva getRepoSync(String name, int mode) {
        return getRepo(name, mode);
    }

    public static Keva getRepoFromSp(Context context, String name, int mode) {
        KevaBuilder.getInstance().setContext(context);
        return getRepo(name, mode);
    }

    /**
     * This repo's file in the current application: a repo that an earlier application (an earlier
     * start of the process) handed out reads and writes the current one's.
     */
    private SharedPreferences sp() {
        return KevaBuilder.getInstance().requireContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getName() {
        return name;
    }

    private void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof String) editor.putString(key, (String) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        else editor.remove(key);
        editor.apply();
        notifyChanged(key);
    }

    private void notifyChanged(String key) {
        List<OnChangeListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (OnChangeListener listener : copy) listener.onValueChanged(this, key);
    }

    public void storeString(String key, String value) { put(key, value); }
    public void storeStringJustDisk(String key, String value) { put(key, value); }
    public void storeBoolean(String key, boolean value) { put(key, value); }
    public void storeInt(String key, int value) { put(key, value); }
    public void storeLong(String key, long value) { put(key, value); }
    public void storeFloat(String key, float value) { put(key, value); }
    public void storeDouble(String key, double value) { put(key, Double.toString(value)); }
    public void storeStringSet(String key, Set<String> value) { put(key, value == null ? null : new HashSet<>(value)); }

    public void storeBytes(String key, byte[] value) {
        put(key, value == null ? null : Base64.getEncoder().encodeToString(value));
    }

    public void storeStringArray(String key, String[] value) {
        put(key, value == null ? null : new org.json.JSONArray(java.util.Arrays.asList(value)).toString());
    }

    public String getString(String key, String defValue) { return sp().getString(key, defValue); }
    public String getStringJustDisk(String key, String defValue) { return sp().getString(key, defValue); }
    public boolean getBoolean(String key, boolean defValue) { return sp().getBoolean(key, defValue); }
    public int getInt(String key, int defValue) { return sp().getInt(key, defValue); }
    public long getLong(String key, long defValue) { return sp().getLong(key, defValue); }
    public float getFloat(String key, float defValue) { return sp().getFloat(key, defValue); }

    public double getDouble(String key, double defValue) {
        String value = sp().getString(key, null);
        return value == null ? defValue : Double.parseDouble(value);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) { return sp().getStringSet(key, defValue); }

    public byte[] getBytes(String key, byte[] defValue) {
        String value = sp().getString(key, null);
        return value == null ? defValue : Base64.getDecoder().decode(value);
    }

    public String[] getStringArray(String key, String[] defValue) {
        String value = sp().getString(key, null);
        if (value == null) return defValue;
        try {
            org.json.JSONArray array = new org.json.JSONArray(value);
            String[] result = new String[array.length()];
            for (int i = 0; i < result.length; i++) result[i] = array.optString(i);
            return result;
        } catch (org.json.JSONException e) {
            return defValue;
        }
    }

    public boolean contains(String key) { return sp().contains(key); }

    public Map<String, ?> getAll() { return sp().getAll(); }

    public int count() { return sp().getAll().size(); }

    public void erase(String key) {
        sp().edit().remove(key).apply();
        notifyChanged(key);
    }

    public void clear() {
        sp().edit().clear().apply();
    }

    public void registerChangeListener(OnChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void unRegisterChangeListener(OnChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
