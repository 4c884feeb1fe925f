// Stand-in for the Lynx SDK's map-backed bridge map (Java values only).
package com.zenlafen.react.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps bridge values in the map itself. from, getArray and getMap turn nested plain maps and
 * lists into bridge types. Typed getters give false, 0 or null for a missing key or a value of
 * another type, and toHashMap turns nested bridge values back into plain maps and lists.
 */
public class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {

    public JavaOnlyMap() {
    }

    /** A map holding [source]'s entries, nested maps and lists turned into bridge maps and arrays. */
    public static JavaOnlyMap from(Map<String, ?> source) {
        JavaOnlyMap map = new JavaOnlyMap();
        if (source != null) {
            for (Map.Entry<String, ?> e : source.entrySet()) {
                map.put(e.getKey(), wrap(e.getValue()));
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static Object wrap(Object value) {
        if (value instanceof Map && !(value instanceof JavaOnlyMap)) {
            return from((Map<String, ?>) value);
        }
        if (value instanceof List && !(value instanceof JavaOnlyArray)) {
            return JavaOnlyArray.from((List<?>) value);
        }
        return value;
    }

    /**
     * A value of any kind not listed here, such as a Character, is reported as Null even though it
     * is not null.
     */
    static ReadableType typeOf(Object v) {
        if (v == null) return ReadableType.Null;
        if (v instanceof Boolean) return ReadableType.Boolean;
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ReadableType.Int;
        if (v instanceof Long) return ReadableType.Long;
        if (v instanceof Number) return ReadableType.Number;
        if (v instanceof CharSequence) return ReadableType.String;
        if (v instanceof ReadableMap || v instanceof Map) return ReadableType.Map;
        if (v instanceof ReadableArray || v instanceof List) return ReadableType.Array;
        if (v instanceof byte[]) return ReadableType.ByteArray;
        return ReadableType.Null;
    }

    @Override
    public boolean hasKey(String name) {
        return containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return get(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        Object v = get(name);
        return v instanceof Boolean && (Boolean) v;
    }

    @Override
    public double getDouble(String name) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    @Override
    public int getInt(String name) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    @Override
    public long getLong(String name) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    @Override
    public String getString(String name) {
        Object v = get(name);
        return v instanceof CharSequence ? v.toString() : null;
    }

    @Override
    public ReadableArray getArray(String name) {
        Object v = wrap(get(name));
        return v instanceof ReadableArray ? (ReadableArray) v : null;
    }

    @Override
    public ReadableMap getMap(String name) {
        Object v = wrap(get(name));
        return v instanceof ReadableMap ? (ReadableMap) v : null;
    }

    @Override
    public byte[] getByteArray(String name) {
        Object v = get(name);
        return v instanceof byte[] ? (byte[]) v : null;
    }

    @Override
    public ReadableType getType(String name) {
        return typeOf(get(name));
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : entrySet()) {
            Object v = e.getValue();
            if (v instanceof ReadableMap) v = ((ReadableMap) v).toHashMap();
            else if (v instanceof ReadableArray) v = ((ReadableArray) v).toArrayList();
            out.put(e.getKey(), v);
        }
        return out;
    }

    @Override
    public void putNull(String key) {
        put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        put(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        put(key, value);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        put(key, value);
    }
}
