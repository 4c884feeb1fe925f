/*
 * Deferred log text that reports the background flag as "1" or "0" when invoked.
 */
package com.bytedance.android.btm.impl

import kotlin.jvm.functions.Function0

class BackgroundLogMessage(private val isBackground: Boolean) : Function0<Any> {
    override fun invoke(): Any {
        return "isBackground=" + (if (isBackground) "1" else "0")
    }
}
