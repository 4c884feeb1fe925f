/*
 * Adapts a DalneLioMethod to the Bridge handler interface so that bridge calls run the method and
 * settle through resolve or reject. On each call it registers providers on one factory that all
 * adapters share, attaches that factory to the method, and wraps the JSON params. It also passes a
 * listener that turns the method's result map into resolve or reject. Finally it adds a Releasable
 * to the bridge context that releases the wrapped method.
 */
package com.bytedance.i18n.magellan.spark_kit.web.pia

import android.content.Context
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import appcontext.ContextHolder
import bridgeapi.Bridge
import dalnelio.BridgeContext as BridgeMethod
import org.json.JSONObject
import requestparams.XParams
import bridgetypes.BridgeScope
import bridgetypes.EventParams
import callbacks.Callback
import callbacks.Releasable
import com.bytedance.i18n.magellan.spark_kit.web.pia.BridgeIdProvider
import providers.NameProvider

class DalneLioAdapter(
    private val method: DalneLioMethod
) : BridgeMethod.Handler<JSONObject, Map<*, *>?> {
    companion object {
        /**
         * One shared empty XParams is used whenever the caller passes null params.
         */
        private val emptyParams = XParams(JSONObject())
        /**
         * Shared by every adapter instance, so providers registered for one bridge are seen by all
         * methods.
         */
        val contextProviderFactory = XContextProviderFactory()
        /**
         * The bridge the shared providers were last registered for; it is compared by identity in
         * registerProviders.
         */
        private var registeredBridge: Bridge? = null
    }

    private fun releaseMethod() {
        method.release()
    }

    // The factory is shared, so the providers are registered again only when the bridge changes
    private fun registerProviders(bridge: Bridge) {
        // The check looks for BridgeIdProvider and the bridge it was registered for, so each new
        // bridge gets its own id and event sink.
        if (registeredBridge === bridge && contextProviderFactory.c(BridgeIdProvider::class.java)) {
            return
        }
        registeredBridge = bridge

        contextProviderFactory.f(BridgeIdProvider::class.java, object : BridgeIdProvider {
            override fun id(): String {
                // The bridge's toString serves as its id, which XAppLogMethod uses as the
                // TaskScheduler key.
                return bridge.toString()
            }
        })
        contextProviderFactory.f(NameProvider::class.java, object : NameProvider {
            override fun name(): String {
                return "DEFAULT"
            }
        })
        contextProviderFactory
            .h(Context::class.java, ContextHolder.Default.get())
        contextProviderFactory.f(
            DalneLioMethod.d_2::class.java,
            object : DalneLioMethod.d_2 {
                override fun a(eventName: String, params: EventParams?) {
                    // Events from the method go out on the bridge that was current at
                    // registration; null EventParams are sent as null.
                    bridge.sendEvent(eventName, params?.toMap())
                }
            }
        )
    }

    override fun handle(
        bridge: Bridge,
        params: JSONObject?,
        resolve: Callback<Map<*, *>?>,
        reject: Callback<BridgeMethod.Error>
    ) {
        registerProviders(bridge)

        // The factory is attached before the method runs, so the providers registered above are
        // available to it.
        method.e(contextProviderFactory)

        val xParams = params?.let { XParams(it) } ?: emptyParams
        val dataListener = object : DalneLioMethod.b_2 {
            override fun a(data: MutableMap<String, Any>) {
                try {
                    val code = data["code"]
                    val msg = data["msg"] as? String
                    // Only a code equal to the Int 1 resolves, passing data["data"] when it is a
                    // Map and null otherwise.
                    if (code == 1) {
                        resolve.accept(data["data"] as? Map<*, *>)
                    } else {
                        reject.accept(
                            BridgeMethod.Error(
                                code = code as Int,
                                msg = msg
                            )
                        )
                    }
                } catch (t: Throwable) {
                    reject.accept(BridgeMethod.Error(msg = t.message))
                }
            }
        }

        method.c(xParams, dataListener, BridgeScope.ALL)

        // Each call adds its own Releasable to the bridge context, and each one releases the same
        // wrapped method.
        bridge.context.put (Releasable { releaseMethod() })
    }
}
