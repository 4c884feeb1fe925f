/*
 * Forwards calls from JavaScript to a CallHandler and sends each result back through the
 * JavaScript callback. The constructor argument must be an IxdeNex, which the init block unpacks.
 * Each call clears the store entry for the params' "__callback_id", converts the params to JSON
 * and passes a CallResultListener to the handler. That listener writes the outcome into the store
 * under the same id before it invokes the callback.
 */
package com.bytedance.android.latch.dalnelio.internal

import android.content.Context
import androidx.annotation.Keep
import com.bytedance.vmsdk.jsbridge.JSMethod
import com.bytedance.vmsdk.jsbridge.JSModule
import com.bytedance.vmsdk.jsbridge.utils.Callback
import com.bytedance.vmsdk.jsbridge.utils.ReadableMap
import jsbridgecall.toJavaOnlyMap
import jsbridgecall.toJsonObject
import jsonbuilder.buildJson
import latchxbridge.LatchOptionsForDalneLio.CallHandler
import latchxbridgeimpl.MethodListenerStoreForDalneLioImpl
import org.json.JSONObject

class WorkerBridgeModuleForDalneLioImpl(context: Context, params: Any) :
    JSModule(context) {
    private val jsBridgeCallHandler: CallHandler
    private val methodListenerStoreForDalneLioImpl: MethodListenerStoreForDalneLioImpl

    @Keep
    @JSMethod
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun call(functionName: String, params: ReadableMap, callback: Callback) {
        // When "__callback_id" is absent the id is "0", so all such calls share one store key.
        val callbackId = params.getString("__callback_id", "0")!!
        // Clearing this id first means any result stored later under it comes from this call.
        methodListenerStoreForDalneLioImpl.removeListener(callbackId)
        // If the params cannot be turned into JSON, the call is reported as a failure through
        // the callback and returns.
        val paramsMap = runCatching {
            params.toJsonObject()
        }.getOrElse {
            CallResultListener(callback, this, callbackId).onFailure(it.message ?: "invalid params")
            return
        }
        // Each call gets its own listener, bound to this call's callback and id.
        jsBridgeCallHandler.handle(functionName, paramsMap, CallResultListener(callback, this, callbackId))
    }

    /**
     * Passed through module registration as the single untyped constructor argument; the init
     * block reads only these two fields.
     */
    class IxdeNex(
        val jsBridgeCallHandler: CallHandler,
        val methodListenerStoreForDalneLioImpl: MethodListenerStoreForDalneLioImpl
    )

    class CallResultListener(
        private val callback: Callback,
        private val impl: WorkerBridgeModuleForDalneLioImpl,
        private val callbackId: String
    ) : CallHandler.ResultListener {
        /**
         * The result is stored as JSON under callbackId before the JavaScript callback receives
         * the same map.
         */
        override fun onSuccess(map: Map<String, *>) {
            JSONObject(map).also { o ->
                impl.methodListenerStoreForDalneLioImpl.storeResult(o, callbackId)
            }
            callback.invoke(map.toJavaOnlyMap())
        }

        override fun onFailure(reason: String) {
            // On failure the store holds an empty "__params" object rather than the reason; only
            // the callback sees the reason.
            buildJson("__params" to JSONObject()).also { o ->
                impl.methodListenerStoreForDalneLioImpl.storeResult(o, callbackId)
            }
            callback.invoke(
                mapOf("reason" to reason).toJavaOnlyMap()
            )
        }
    }

    init {
        // The module manager passes its construction argument as Any; anything other than
        // IxdeNex throws ClassCastException here.
        params as IxdeNex
        jsBridgeCallHandler = params.jsBridgeCallHandler
        methodListenerStoreForDalneLioImpl = params.methodListenerStoreForDalneLioImpl
    }
}
