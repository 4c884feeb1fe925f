package com.bytedance.i18n.magellan.infra.npthwrapper

import android.util.Log

/** Reports caught exceptions that should not happen, with an optional message, to the crash log. */
object ExceptionReporter {
    private const val TAG = "ExceptionReporter"

    @JvmStatic
    @JvmOverloads
    fun report(throwable: Throwable, message: String? = null) {
        Log.e(TAG, message ?: throwable.message.orEmpty(), throwable)
    }

    @JvmStatic
    fun report(message: String) {
        report(Throwable(message))
    }

    @JvmStatic
    fun reportWithMessage(throwable: Throwable, message: String?) {
        report(throwable, message)
    }
}
