/*
 * Runs a named bridge call through a handler object and sends the handler's result back to the
 * calling engine. Handlers are cached by call name in a shared map. On a cache miss, the handler
 * is created from the registry class for the call's platform. The call's params are turned into a
 * JSONObject-backed params object, and the handler's result map is converted to the caller's
 * format: JSON for web, a writable map for Lynx. release() frees every cached handler and empties
 * the cache.
 */
package com.bytedance.ies.dalnelio.autoservice

import bridgecall.BridgeCall
import webview.bridge.ResponseCallback
import bridge.context.CallContext as BridgeContext
import dalnelio.BridgeType
import bridge.handler.JsonBridge
import com.bytedance.sdk.xbridge.services.IXBridgeDowngraderService
import com.bytedance.sdk.xbridge.services.IXBridgeDowngraderServiceProvider
import com.zenlafen.react.bridge.ReadableMap
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl
import org.json.JSONObject
import dalnelio.IxdeNex
import dalnelio.BridgeType as PlatformType
import dalnelio.ProviderRegistry
import dalnelio.BridgeContext as DalneLioMethod
import app.locator2.ServiceLocator
import dalnelio.params.JsonParams as JsonIxdeNex
import dalnelio.convert.ParamsConverter as MapJsonConverter
import java.util.concurrent.ConcurrentHashMap

@DowngradeImpl
class DalneLioDowngraderService : IXBridgeDowngraderService, IXBridgeDowngraderServiceProvider {

    /**
     * Keyed by call name and filled by startDalneLioDownGrade; a name keeps its handler until
     * release() clears the map.
     */
    val nameToDalneLioMap = ConcurrentHashMap<String, DalneLioMethod>()

    /**
     * Any platform other than LYNX or WEB maps to ALL for the registry lookup.
     */
    private fun getPlatformByBridgeContext(bridgeContext: BridgeContext) = when {
        bridgeContext.platform == BridgeType.LYNX -> PlatformType.LYNX
        bridgeContext.platform == BridgeType.WEB -> PlatformType.WEB
        else -> PlatformType.ALL
    }

    private fun createDalneLioCallback(
        bridgeContext: BridgeContext,
        call: BridgeCall,
        callback: ResponseCallback
    ) = object :
        DalneLioMethod.BridgeCallback {

        // The data is converted once. If delivering it throws, the callback is called again with
        // code -1000, the joined stack frames as msg, and the same converted data under data.
        override fun onResult(data: Map<String, Any?>) {
            val msg = changeDataToEnginePlatform(bridgeContext, data)
            try {
                callback.onResult(msg)
            } catch (e: Throwable) {
                callback.onResult(
                    mapOf(
                        "code" to -1000,
                        "msg" to e.printException(),
                        "data" to msg
                    )
                )
            }
        }
    }

    /**
     * A JSONObject is used as is, and a ReadableMap is unwrapped and converted. For example,
     * {"data":{"id":1}} becomes {"id":1}, while {"id":1} stays {"id":1}; any other params type
     * yields an empty JSONObject.
     */
    private fun changeParamsToJSONObject(call: BridgeCall): JSONObject = when (call.params) {
        is JSONObject -> call.params as JSONObject
        is ReadableMap -> {
            val rawMap =
                (call.params as ReadableMap).unWrapperParams()?.asHashMap() ?: (call.params as ReadableMap).asHashMap()
            MapJsonConverter.toJson(rawMap)
        }
        else -> JSONObject()
    }

    /**
     * WEB gets a JSON object and LYNX gets a writable map; any other platform gets the map
     * unchanged.
     */
    private fun changeDataToEnginePlatform(bridgeContext: BridgeContext, data: Map<String, Any?>) =
        when {
            bridgeContext.platform == BridgeType.WEB -> JsonBridge.toJsonObject(data)
            bridgeContext.platform == BridgeType.LYNX -> JsonBridge.toWritableMap(data)
            else -> data
        }

    private fun createDalneLioParams(
        bridgeContext: BridgeContext,
        call: BridgeCall
    ): IxdeNex {
        val params = changeParamsToJSONObject(call)
        return JsonIxdeNex(params)
    }

    private fun ReadableMap.unWrapperParams() = getMap("data") ?: this

    /**
     * Only the stack frames are joined, one per line; the exception message is not included.
     */
    private fun Throwable.printException() = stackTrace.joinToString("\n")

    override fun startDalneLioDownGrade(
        bridgeContext: BridgeContext,
        call: BridgeCall,
        callback: ResponseCallback
    ): Boolean {
        val platform = getPlatformByBridgeContext(bridgeContext)
        // A cached handler is reused; otherwise the registry class is instantiated through its
        // no-arg constructor. Either way it is stored under the call name, and a null result
        // returns false.
        val cb = (if (nameToDalneLioMap.containsKey(call.name)) {
            nameToDalneLioMap[call.name]
        } else {
            ProviderRegistry.findClass(platform, call.name)?.let {
                it.newInstance() as DalneLioMethod
            }
        })?.also {
            nameToDalneLioMap.put(call.name, it)
        } ?: return false
        // The handler is already cached at this point, so a missing ServiceLocator still leaves it
        // in the map for later calls.
        val context = bridgeContext.engine?.context?.getService(ServiceLocator::class.java)
        if (context == null) {
            call.reporter.report("DalneLioDowngrade_error", "XContextProviderFactory is null")
            return false
        }
        // The locator must be set before handle runs.
        cb.setServiceLocator(context)
        cb.handle(createDalneLioParams(bridgeContext, call), createDalneLioCallback(bridgeContext, call, callback), platform)
        return true
    }

    override fun release() {
        nameToDalneLioMap.forEach { (_, u) ->
            u.release()
        }
        nameToDalneLioMap.clear()
    }

    /**
     * Each call builds a new instance with its own empty cache.
     */
    override fun provideIXBridgeDowngraderService(): IXBridgeDowngraderService {
        return DalneLioDowngraderService()
    }
}
