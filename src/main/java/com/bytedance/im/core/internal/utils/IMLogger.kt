package com.bytedance.im.core.internal.utils

import android.util.Log
import im.client.IMClientApi

/**
 * The IM client's logger, written to logcat: info and warnings while enabled, debug lines only
 * while the client's options ask for debugging too; errors always.
 */
class IMLogger(private val client: IMClientApi) {

    @Volatile
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun info(msg: String) = info(TAG, msg)

    fun info(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        if (enabled && client.options.debugEnabled) Log.d(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        if (enabled) Log.w(tag, msg)
    }

    fun warn(tag: String, tr: Throwable?) {
        if (enabled) Log.w(tag, tr)
    }

    fun error(msg: String) = error(TAG, msg, null)

    fun error(tag: String, msg: String?) = error(tag, msg, null)

    fun error(tag: String, tr: Throwable?) = error(tag, tr?.message, tr)

    fun error(tag: String, msg: String?, tr: Throwable?) {
        Log.e(tag, msg ?: "", tr)
    }

    /** A database call's cost, from its start time in milliseconds, as a debug line. */
    fun logCost(refId: String, startMs: Long) {
        debug(DB_TAG, "$refId cost ${System.currentTimeMillis() - startMs}ms")
    }

    private companion object {
        const val TAG = "IMSDK"
        const val DB_TAG = "IMSDK_DB"
    }
}
