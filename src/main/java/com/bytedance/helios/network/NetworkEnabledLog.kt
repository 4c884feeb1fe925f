/*
 * Reads NetworkComponent.isNetworkEnabled on each invoke, so the message shows the flag's current
 * value.
 */
package com.bytedance.helios.network

internal object NetworkEnabledLog : () -> String {
    override fun invoke() = "isNetworkEnabled: ${NetworkComponent.isNetworkEnabled}"
}
