/*
 * Lazily formats a filterAllowNetworkId log line, always reading "true", for the given id.
 */
package com.bytedance.helios.network

internal class FilterAllowNetworkIdLog(private val id: Int) : () -> String {
    override fun invoke() = "filterAllowNetworkId: true id: $id"
}
