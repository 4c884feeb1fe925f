// Stand-in for the Lynx SDK's bridge value kinds.
package com.zenlafen.react.bridge;

public enum ReadableType {
    Null, Boolean, Int, Long, Number, String, Map, Array, ByteArray, PiperData
}
