/*
 * Routes each intercepted bridge call. The bridge is looked up by name and by the call context's
 * platform type in a BridgeRegistry. On a miss the call goes to the DowngradeManager, or gets a
 * not-found response when no manager is set. On a hit the call is marked dispatched, given the
 * engine context, and handled through the main dispatcher or directly. Incompatible bridges are
 * wrapped in a Lynx or JSON handler that converts input and output, while compatible ones receive
 * a plain map and return their raw result. setContext stores the shared context injected into
 * bridges and initializes the registry.
 */
package bridge.handler

import bridge.context.CallContext
import bridgecall.BridgeCall
import app.jsbridge2.JsbErrorResponder as FallbackResponder
import bridge3.BridgeContext
import bridge3.BridgeMethod
import dalnelio.BridgeType
import com.zenlafen.react.bridge.ReadableMap
import org.json.JSONObject
import webview.bridge.BridgeCallInterceptor
import webview.bridge.ResponseCallback

class BridgeDispatcher : BridgeCallInterceptor {

    private var context: BridgeContext? = null
    private var registry: BridgeRegistry = BridgeRegistry()
    private var downgradeManager: DowngradeManager? = null
    private var destroyed = false

    /**
     * Returns the nested "data" map when present, otherwise the params themselves; null stays
     * null.
     */
    private fun unwrapParams(params: ReadableMap?): ReadableMap? {
        return (params?.getMap("data") ?: params)
    }

    override fun intercept(bridgeContext: CallContext, call: BridgeCall, callback: ResponseCallback) {
        // 1.get bridge
        val platformType = CallContext.platformTypeOf(bridgeContext)
        val bridge = registry.getBridge(call.bridgeName, platformType)

        if (bridge == null) {
            // downgrade returns Unit, so the not-found fallback runs only when no DowngradeManager
            // was set.
            downgradeManager?.downgrade(bridgeContext,call, callback) ?: run {
                FallbackResponder.sendNotFound(callback)
            }
            return
        }

        // 2.mark dispatched
        call.setDispatched(true)
        call.context = bridgeContext.engine?.context
        // The Boolean the dispatcher passes in is ignored.
        val run: (Boolean) -> Unit = { handle(bridge, call, callback) }
        // When the main dispatcher or postStart yields null, the call is handled synchronously on
        // the current thread.
        BridgeHandler.mainDispatcher.dispatcher?.postStart(call, run) ?: run(true)
    }

    private fun handle(bridge: BridgeMethod, call: BridgeCall, callback: ResponseCallback) {
        val params = call.params

        // 3.inject context
        context?.let {
            // Skipped while setContext has never been called, leaving the bridge's context
            // unchanged.
            bridge.setBridgeContext(it)
        }

        // 4.call handler by compatibility
        if (!bridge.compatibility.isCompatible) {
            // Lynx maps are unwrapped from "data", JSON params are passed whole with the call's
            // platform, and any other params type becomes an empty JSONObject.
            when (params) {
                is ReadableMap -> {
                    val bridgeHandler = LynxBridgeHandler(bridge, unwrapParams(params) ?: params)
                    bridgeHandler.setContext(context)
                    bridgeHandler.handle(callback)

                }

                is JSONObject -> {
                    val bridgeHandler = JsonBridgeHandler(bridge, params, call.platform)
                    bridgeHandler.setContext(context)
                    bridgeHandler.handle(callback)
                }

                else -> {
                    val bridgeHandler = JsonBridgeHandler(bridge, JSONObject(), call.platform)
                    bridgeHandler.setContext(context)
                    bridgeHandler.handle(callback)
                }
            }
        } else {
            // The compatible path forwards the bridge's result map untouched, with no conversion
            // or error-code mapping, always as BridgeType.ALL.
            val cb: BridgeMethod.Callback2 = object : BridgeMethod.Callback2 {
                override fun onResult(data: Map<String, Any?>) {
                    callback.onResult(data)
                }
            }

            if (params is JSONObject) {
                val data = JsonBridge.toMap(params)
                bridge.handle(data, cb, BridgeType.ALL)
            } else if (params is ReadableMap) {
                val data = (unwrapParams(params) ?: params).toHashMap()
                bridge.handle(data, cb, BridgeType.ALL)
            } else {
                bridge.handle(mapOf(), cb, BridgeType.ALL)
            }
        }

    }


    /**
     * Uses the same lookup as intercept, so a miss in the caches may create and cache a new bridge
     * instance.
     */
    fun getBridge(bridgeContext: CallContext, bridgeName: String): BridgeMethod? {
        val platformType = CallContext.platformTypeOf(bridgeContext)
        return registry.getBridge(bridgeName, platformType)
    }


    override val isDestroyed: Boolean
        get() = destroyed

    override fun release() {
        registry.release()
        destroyed = true
    }

    fun registerBridge(bridge: BridgeMethod, platformType: BridgeType) {
        registry.register(bridge, platformType)
    }

    fun registerBridgeClass(clazz: Class<out BridgeMethod>?, scope: BridgeType) {
        registry.registerClass(clazz, scope)
    }

    /**
     * Besides storing the context for injection, this initializes the registry's class registry
     * with it.
     */
    fun setContext(context: BridgeContext) {
        this.context = context
        registry.init(context)
    }

    fun setDowngradeManager(downGradeManager: DowngradeManager) {
        this.downgradeManager = downGradeManager
    }

}
