// Stand-in for the Lynx SDK's writable bridge array.
package com.zenlafen.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushNull();

    void pushBoolean(boolean value);

    void pushDouble(double value);

    void pushInt(int value);

    void pushLong(long value);

    void pushString(String value);

    void pushArray(WritableArray value);

    void pushMap(WritableMap value);
}
