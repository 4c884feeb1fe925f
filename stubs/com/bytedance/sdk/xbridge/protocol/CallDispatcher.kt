// Stand-in for the xbridge SDK's call dispatcher: runs a page's call through the SDK's standard auth check
// (com.bytedance.sdk.xbridge.auth.loader.AuthLoader: with the check on, a call from a host trusted
// everywhere or granted by the loaded permission config, or to a method any page may call, passes) and then the bridge's filters, hands it to the
// page's method registry, and answers the caller with the method's result; the bridge's monitor is told
// when each call starts and ends.
package com.bytedance.sdk.xbridge.protocol

import bridge.context.CallContext
import bridge2.BridgeMonitor
import bridge2.MonitorEntity
import android.net.Uri
import bridgecall.BridgeCall
import cm0.ConfigCache
import com.bytedance.sdk.xbridge.auth.loader.AuthLoader
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult
import host.BridgeCallback
import org.json.JSONObject
import permission.filter.Filter
import webview.bridge.ResponseCallback
import java.util.concurrent.CopyOnWriteArrayList

class CallDispatcher {
    private val filters = CopyOnWriteArrayList<Filter>()

    @Volatile
    var monitor: BridgeMonitor? = null

    fun addFilter(filter: Filter) {
        filters.add(filter)
    }

    private fun passesStandardAuth(call: BridgeCall): Boolean {
        if (!AuthLoader.isJsbEnabled()) return true
        val host = runCatching { Uri.parse(call.url).host }.getOrNull()
        val granted = ConfigCache.config?.optJSONObject("data")?.optJSONObject("host")?.keys()?.asSequence()?.toList().orEmpty()
        if (host != null && (AuthLoader.globalSafeHosts() + granted).any { host == it || host.endsWith(".$it") }) return true
        return AuthLoader.publicMethods().contains(call.bridgeName)
    }

    /** A call is refused only when the standard check and every filter refuse it; one that allows it ends the check. */
    private fun isAllowed(call: BridgeCall): Boolean {
        if (passesStandardAuth(call)) return true
        var allowed: Boolean? = false
        for (filter in filters) {
            when (filter.allow(call)) {
                true -> return true
                null -> allowed = null
                false -> {}
            }
        }
        return allowed != false
    }

    fun dispatch(call: BridgeCall, callback: BridgeCallback, context: CallContext, extra: Any?) {
        if (call.url.isEmpty()) call.url = context.getContainer()?.url ?: ""
        call.containerId = context.getContainerId()
        val entity = MonitorEntity().apply {
            eventName = call.bridgeName
            url = call.url
            sessionId = context.getContainerId()
            startTime = System.currentTimeMillis()
        }
        monitor?.recordEntity(entity)
        val close = { result: BridgeResult ->
            entity.statusCode = result.code
            entity.message = result.msg
            entity.success = result.code == 1
            entity.endTime = System.currentTimeMillis()
            monitor?.updateEntity(entity)
            callback.onClose(result, call, null)
        }
        if (!isAllowed(call)) {
            close(BridgeResult(-1, "The URL is not authorized to call this JSBridge method"))
            return
        }
        context.getRegistryConfigurator().intercept(context, call, object : ResponseCallback {
            override fun onResult(parcel: Any) {
                close(toResult(parcel))
            }
        })
    }

    private fun toResult(parcel: Any): BridgeResult = when (parcel) {
        is JSONObject -> BridgeResult(parcel.optInt("code"), parcel.optString("msg", null), parcel.opt("data"))
        is Map<*, *> -> BridgeResult((parcel["code"] as? Number)?.toInt() ?: 0, parcel["msg"] as? String, parcel["data"])
        else -> BridgeResult(0, null, parcel)
    }
}
