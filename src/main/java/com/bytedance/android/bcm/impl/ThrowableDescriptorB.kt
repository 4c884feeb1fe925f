/*
 * Defers building e's truncated stack trace text until it is invoked.
 */
package com.bytedance.android.bcm.impl

import app.log.StackTraces

internal class ThrowableDescriptorB(private val e: Throwable) : () -> String {
    override fun invoke(): String = StackTraces.truncateStackTrace(e)
}
