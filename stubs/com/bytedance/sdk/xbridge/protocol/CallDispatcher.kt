// Stand-in for the xbridge SDK's call dispatcher: runs a page's call through the bridge's filters, then
// hands it to the page's method registry, and answers the caller with the method's result; the bridge's
// monitor is told when each call starts and ends.
package com.bytedance.sdk.xbridge.protocol

import bridge.context.CallContext
import bridge2.BridgeMonitor
import bridge2.MonitorEntity
import bridgecall.BridgeCall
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

    /** A call is refused only when every filter refuses it; one that allows it ends the check. */
    private fun isAllowed(call: BridgeCall): Boolean {
        if (filters.isEmpty()) return true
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
