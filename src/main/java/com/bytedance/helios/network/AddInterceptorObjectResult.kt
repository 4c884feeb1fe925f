/*
 * Lazily builds a log line with an addInterceptor id and its object result, and a null result
 * prints as "null".
 */
package com.bytedance.helios.network

internal class AddInterceptorObjectResult(private val id: Int, private val result: Any?) : () -> String {
    override fun invoke() = "addInterceptor id: $id result: $result"
}
