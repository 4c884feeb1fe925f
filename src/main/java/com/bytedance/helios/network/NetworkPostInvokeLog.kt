/*
 * Supplies the fixed network_post_invoke log message through a function-typed object.
 */
package com.bytedance.helios.network

internal object NetworkPostInvokeLog : () -> String {
    override fun invoke() = "network_post_invoke"
}
