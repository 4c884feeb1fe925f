package com.ixrerex.commons.log

/** The verification flow's log, under its own tag. */
object Log {
    private const val TAG = "ixrerex"

    fun i(tag: String, message: String) {
        android.util.Log.i(tag, message)
    }

    fun d(message: String) {
        android.util.Log.d(TAG, message)
    }

    fun printStackTrace(throwable: Throwable) {
        android.util.Log.w(TAG, throwable)
    }
}
