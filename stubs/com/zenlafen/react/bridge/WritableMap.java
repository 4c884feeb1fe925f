// Stand-in for the Lynx SDK's writable bridge map: values native code hands back to a Lynx page.
package com.zenlafen.react.bridge;

public interface WritableMap extends ReadableMap {
    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putArray(String key, WritableArray value);

    void putMap(String key, WritableMap value);
}
