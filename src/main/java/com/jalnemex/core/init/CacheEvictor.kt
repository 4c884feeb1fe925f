package com.jalnemex.core.init

/**
 * A listener of the native network SDK (added through TTKNativeNetworkManager.addListener): each
 * request the native stack saw, with its dataflow id, response status, the interception's cost
 * and whether it was blocked. A listener that only wants the SDK's other events keeps the default,
 * which ignores them.
 */
interface CacheEvictor {
    fun onNativeNetworkEvent(
        method: String?,
        url: String?,
        headers: String?,
        body: String?,
        dfid: String?,
        status: Int,
        interceptCost: Int,
        isHardBlockMode: Boolean,
        isBlocked: Boolean
    ) {
    }
}
