/*
 * Supplies the fixed network_pre_invoke log message through a function-typed object.
 */
package com.bytedance.helios.network

internal object NetworkPreInvokeLog : () -> String {
    override fun invoke() = "network_pre_invoke"
}
