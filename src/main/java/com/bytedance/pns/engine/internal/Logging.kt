/*
 * Routes debug, warning and error messages to CompatHelper under one fixed tag, behind a single
 * on/off switch. Every call returns without logging while the switch is off or when the message is
 * null.
 */
package com.bytedance.pns.engine.internal

import androidx.annotation.Keep

import app.compat.CompatHelper

@Keep
object Logging {

    private val TAG = "PnsRuleEngine-java"
    /**
     * Starts false, so nothing is logged until setEnable(true) is called.
     */
    private var enable = false

    @JvmStatic
    fun d(msg: String?) {
        if (!enable) {
            return
        }
        msg?.let {
            CompatHelper.logPlain(TAG, it)
        }
    }

    @JvmStatic
    fun e(msg: String?, e: Throwable?) {
        if (!enable) {
            return
        }
        msg?.let {
            CompatHelper.logDebugThrowable(TAG, it, e)
        }
    }

    @JvmStatic
    fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    /**
     * Unlike e, this forwards through logErrorThrowable; both pass a null throwable straight
     * through.
     */
    @JvmStatic
    fun w(msg: String?, throwable: Throwable?) {
        if (!enable) {
            return
        }
        msg?.let {
            CompatHelper.logErrorThrowable(TAG, it, throwable)
        }
    }

}
