/*
 * Lazily builds a log line with an addInterceptor id and its boolean result.
 */
package com.bytedance.helios.network

internal class AddInterceptorBoolResult(private val id: Int, private val result: Boolean) : () -> String {
    override fun invoke() = "addInterceptor id: $id result: $result"
}
