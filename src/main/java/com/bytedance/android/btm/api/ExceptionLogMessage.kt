/*
 * Lazily yields the wrapped exception's toString text as a log message.
 */
package com.bytedance.android.btm.api

internal class ExceptionLogMessage(private val exception: Exception): () -> Any? {
    override fun invoke(): Any? = exception.toString()
}
