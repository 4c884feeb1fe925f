package com.bytedance.im.core.internal.utils

/**
 * A named key-value store that the host hands the IM client through ClientBridge.getStorage(name);
 * each getter answers [default] for a key that was never put.
 */
interface Storage {
    fun putInt(key: String, value: Int)

    fun getInt(key: String, default: Int): Int

    fun putString(key: String, value: String)

    fun getString(key: String, default: String): String

    fun putBoolean(key: String, value: Boolean)

    fun getBoolean(key: String, default: Boolean): Boolean
}
