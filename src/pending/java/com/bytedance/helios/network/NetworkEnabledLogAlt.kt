/*
 * Reads NetworkComponent.isNetworkEnabled each time it is invoked, so every message reflects the
 * flag's current value.
 */
package com.bytedance.helios.network

internal object NetworkEnabledLogAlt : () -> String {
    override fun invoke() = "isNetworkEnabled: ${NetworkComponent.isNetworkEnabled}"
}
