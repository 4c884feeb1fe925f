/*
 * Handles calls for which no registered bridge exists. When the call context enables downgrade,
 * the downgrader service obtained from ServiceRegistry gets the first chance. If it declines,
 * registered strategies are tried one at a time, moving to the next only when the current one
 * reports NOT_FOUND. NO_PERMISSION sends an unauthorized response. Running out of strategies, or
 * having none, sends not-found, and an exception during dispatch becomes code -1000 with message
 * and stack trace.
 */
package bridge.handler

import bridge.call.DowngradeStrategy
import bridge.call.FailReason
import bridge.call.ReasonCallback
import bridge.context.CallContext
import bridgecall.BridgeCall
import app.jsbridge2.JsbErrorResponder as FallbackResponder
import com.bytedance.sdk.xbridge.services.IXBridgeDowngraderServiceProvider
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import app.registry.ServiceRegistry
import webview.bridge.ResponseCallback

class DowngradeManager {

    /**
     * Registering under an existing name replaces that strategy; ConcurrentHashMap iteration
     * order, not registration order, decides which strategy runs first.
     */
    private val strategies = ConcurrentHashMap<String, DowngradeStrategy>()
    /**
     * Resolved once at construction; null when no provider is registered.
     */
    private val downgraderService =
        ServiceRegistry.getService(IXBridgeDowngraderServiceProvider::class.java)
            ?.provideIXBridgeDowngraderService()

    fun registerStrategy(name: String, strategy: DowngradeStrategy) {
        strategies[name] = strategy
    }

    fun release() {
        downgraderService?.release()
        strategies.clear()
    }

    fun downgrade(
        bridgeContext: CallContext,
        call: BridgeCall,
        callback: ResponseCallback
    ) {
        try {
            // try the downgrader service first
            if (bridgeContext.isDowngradeEnabled) {
                val service = downgraderService
                // A true result means the service took the call and answers it, so strategies are
                // not tried.
                if (service != null && service.startDalneLioDownGrade(bridgeContext, call, callback)) {
                    return
                }
            }

            // The same iterator is passed through every recursive downgradeNext call, so each
            // strategy is tried at most once per call.
            val it = strategies.iterator()
            if (it.hasNext()) {
                downgradeNext(bridgeContext, call, it.next().value, callback, it)
            } else {
                FallbackResponder.sendNotFound(callback)
            }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously within this method reach here; failures inside
            // strategy callbacks that run later do not.
            callback.onResult(
                JSONObject()
                    .put("code", -1000)
                    .put(
                        "msg",
                        "downgrade unknown error: error_msg: ${e.message}, error_stacktrace: ${
                            e.stackTrace.joinToString(
                                "\n"
                            )
                        }"
                    )
            )
        }
    }

    private fun downgradeNext(
        bridgeContext: CallContext,
        call: BridgeCall,
        strategy: DowngradeStrategy,
        callback: ResponseCallback,
        it: Iterator<Map.Entry<String, DowngradeStrategy>>
    ) {
        // onStart and onEnd bracket handleCall synchronously. With strategies A then B and A
        // failing NOT_FOUND at once, the order is onStart(A), onStart(B), onEnd(B), onEnd(A); an
        // asynchronous strategy gets onEnd before its result.
        bridgeContext.monitor.onStart(call, bridgeContext)
        strategy.handleCall(call, object : ReasonCallback {
            override fun onResult(parcel: Any) {
                callback.onResult(parcel)
            }

            override fun onFailure(reason: FailReason) {
                // Any other failure reason sends nothing to the callback.
                when (reason) {
                    FailReason.NO_PERMISSION -> {
                        FallbackResponder.sendUnauthorized(callback)
                    }

                    FailReason.NOT_FOUND -> {
                        if (it.hasNext()) {
                            val nextStrategy = it.next().value
                            downgradeNext(
                                bridgeContext,
                                call,
                                nextStrategy,
                                callback,
                                it
                            )
                        } else {
                            FallbackResponder.sendNotFound(callback)
                        }
                    }

                    else -> {}
                }
            }
        })
        bridgeContext.monitor.onEnd(call, bridgeContext)
    }
}
