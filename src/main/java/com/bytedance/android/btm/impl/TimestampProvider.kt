/*
 * Returns the current wall-clock time in milliseconds as a decimal string.
 */
package com.bytedance.android.btm.impl

import kotlin.jvm.functions.Function0

object TimestampProvider : Function0<String> {
    override fun invoke(): String {
        return System.currentTimeMillis().toString()
    }
}
