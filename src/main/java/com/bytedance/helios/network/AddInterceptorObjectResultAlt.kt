/*
 * Builds the same addInterceptor id and result message, formatting it only when invoked.
 */
package com.bytedance.helios.network

internal class AddInterceptorObjectResultAlt(private val id: Int, private val result: Any?) : () -> String {
    override fun invoke() = "addInterceptor id: $id result: $result"
}
