// Stand-in for the Lynx SDK's read-only bridge map: values that a Lynx page passes to native code, read by key.
package com.zenlafen.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    boolean isNull(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    int getInt(String name);

    long getLong(String name);

    String getString(String name);

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    byte[] getByteArray(String name);

    ReadableType getType(String name);

    HashMap<String, Object> toHashMap();

    default HashMap<String, Object> asHashMap() {
        return toHashMap();
    }
}
