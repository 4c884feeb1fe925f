/*
 * Adapts a BridgeContext method to the jsbridge MethodSpec interface. Each invoke first points the
 * shared service container at the calling bridge. It then binds that container to the method and
 * executes it, converting the result map into a resolve or reject call. Finally it adds a task to
 * the bridge's context whose body releases the method.
 */
package bridge

import android.content.Context
import appcontext.ContextProvider
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import callbacks.Callback2
import callbacks.PiaResourceTask
import jsbridge.Bridge
import jsbridge.BridgeHost
import jsonparams.JsonParams
import app.locator2.ServiceLocator
import app.storage2.NameProvider
import app.storage2.NonNullNameProvider
import org.json.JSONObject

internal class JsBridgeMethod(
    private val method: BridgeContext,
) : Bridge.MethodSpec<JSONObject, Map<*, *>> {

    /**
     * The service container is shared by every instance and is filled once per process, so the
     * providers resolve the bridge most recently passed to registerServices.
     */
    companion object {
        private val EMPTY_PARAMS = JsonParams(JSONObject())
        private val SERVICE_CONTAINER = ServiceLocator()
        @Volatile
        private var currentBridge: BridgeHost? = null

        /**
         * Register services if not registered yet.
         */
        private fun registerServices(bridge: BridgeHost) {
            currentBridge = bridge
            // Only NameProvider is checked, so it has to stay the first registration for this
            // guard to cover the ones below it.
            if (SERVICE_CONTAINER.hasProvider(NameProvider::class.java)) {
                // Already registered.
                return
            }
            SERVICE_CONTAINER.registerInstance(NameProvider::class.java, object : NameProvider {
                override fun getName(): String {
                    // Reads currentBridge when called, not the bridge that was passed at
                    // registration time.
                    return currentBridge.toString()
                }
            })
            SERVICE_CONTAINER.registerInstance(NonNullNameProvider::class.java, object : NonNullNameProvider {
                override fun getName(): String {
                    return "DEFAULT"
                }
            })
            // The application context is captured once, at the first registration.
            SERVICE_CONTAINER.registerContextInstance(Context::class.java, ContextProvider.getContext())
            SERVICE_CONTAINER.registerInstance(BridgeContext.JsEventDelegate::class.java, object : BridgeContext.JsEventDelegate {
                override fun onEvent(eventName: String, params: IxdeNex?) {
                    // Events always go to the latest bridge; when params is null the event carries
                    // a null payload.
                    currentBridge?.sendEvent(eventName, params?.value())
                }
            })
        }
    }

    override fun invoke(
        bridge: BridgeHost,
        params: JSONObject?,
        resolve: Callback2<Map<*, *>>,
        reject: Callback2<Bridge.Error>,
    ) {
        // Runs before binding, so the container is filled and currentBridge refers to this
        // caller's bridge before the method runs.
        registerServices(bridge)
        method.bindContainer(SERVICE_CONTAINER)
        // Null params are replaced by one shared empty JsonParams, so the method never receives
        // null.
        method.execute(
            params = if (params != null) JsonParams(params) else EMPTY_PARAMS,
            callback = object : BridgeContext.BridgeCallback {
                override fun onResult(data: Map<String, Any?>) {
                    try {
                        val code = (data["code"])
                        val msg = (data["msg"])
                        // A result {code: 1, data: {...}} resolves with the inner map, or with
                        // null when data is not a map. A result {code: 0, msg: "x"} rejects with
                        // Error(0, "x"). A code that is not an Int, such as null, makes the cast
                        // throw, and the catch then rejects with the exception message.
                        if (code == 1) {
                            resolve.accept(data["data"] as? Map<*, *>)
                        } else {
                            reject.accept(Bridge.Error(code as Int, msg as? String))
                        }
                    } catch (e: Throwable) {
                        reject.accept(Bridge.Error(e.message))
                    }
                }
            },
            scene = BridgeType.ALL,
        )
        // Adds a task to the bridge's context whose body calls release on the method; when that
        // task runs is up to the context.
        bridge.context.put(PiaResourceTask { method.release() })
    }
}
