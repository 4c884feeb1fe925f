// Stand-in for the Lynx SDK's list-backed bridge array (Java values only).
package com.zenlafen.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps bridge values in the list itself. Each typed getter gives false, 0 or null when the item
 * has another type. getArray and getMap turn a plain nested List or Map into a new bridge copy on
 * each call, so pushes into that copy do not reach the stored item.
 */
public class JavaOnlyArray extends ArrayList<Object> implements WritableArray {

    public JavaOnlyArray() {
    }

    /** An array holding [source]'s items, nested maps and lists turned into bridge maps and arrays. */
    public static JavaOnlyArray from(List<?> source) {
        JavaOnlyArray array = new JavaOnlyArray();
        if (source != null) {
            for (Object v : source) {
                array.add(JavaOnlyMap.wrap(v));
            }
        }
        return array;
    }

    @Override
    public boolean isNull(int index) {
        return get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        Object v = get(index);
        return v instanceof Boolean && (Boolean) v;
    }

    @Override
    public double getDouble(int index) {
        Object v = get(index);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    @Override
    public int getInt(int index) {
        Object v = get(index);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    @Override
    public long getLong(int index) {
        Object v = get(index);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    @Override
    public String getString(int index) {
        Object v = get(index);
        return v instanceof CharSequence ? v.toString() : null;
    }

    @Override
    public ReadableArray getArray(int index) {
        Object v = JavaOnlyMap.wrap(get(index));
        return v instanceof ReadableArray ? (ReadableArray) v : null;
    }

    @Override
    public ReadableMap getMap(int index) {
        Object v = JavaOnlyMap.wrap(get(index));
        return v instanceof ReadableMap ? (ReadableMap) v : null;
    }

    @Override
    public ReadableType getType(int index) {
        return JavaOnlyMap.typeOf(get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> out = new ArrayList<>();
        for (Object v : this) {
            if (v instanceof ReadableMap) v = ((ReadableMap) v).toHashMap();
            else if (v instanceof ReadableArray) v = ((ReadableArray) v).toArrayList();
            out.add(v);
        }
        return out;
    }

    @Override
    public void pushNull() {
        add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        add(value);
    }

    @Override
    public void pushDouble(double value) {
        add(value);
    }

    @Override
    public void pushInt(int value) {
        add(value);
    }

    @Override
    public void pushLong(long value) {
        add(value);
    }

    @Override
    public void pushString(String value) {
        add(value);
    }

    @Override
    public void pushArray(WritableArray value) {
        add(value);
    }

    @Override
    public void pushMap(WritableMap value) {
        add(value);
    }
}
