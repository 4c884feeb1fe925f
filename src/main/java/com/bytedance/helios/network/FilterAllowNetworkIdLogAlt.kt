/*
 * Builds the same filterAllowNetworkId message as its sibling, with the allow value always "true".
 */
package com.bytedance.helios.network

internal class FilterAllowNetworkIdLogAlt(private val id: Int) : () -> String {
    override fun invoke() = "filterAllowNetworkId: true id: $id"
}
