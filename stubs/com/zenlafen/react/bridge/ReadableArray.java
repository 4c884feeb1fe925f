// Stand-in for the Lynx SDK's read-only bridge array.
package com.zenlafen.react.bridge;

import java.util.ArrayList;

/**
 * The read side that JavaOnlyArray implements over its list.
 */
public interface ReadableArray {
    int size();

    boolean isNull(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    int getInt(int index);

    long getLong(int index);

    String getString(int index);

    ReadableArray getArray(int index);

    ReadableMap getMap(int index);

    ReadableType getType(int index);

    ArrayList<Object> toArrayList();
}
