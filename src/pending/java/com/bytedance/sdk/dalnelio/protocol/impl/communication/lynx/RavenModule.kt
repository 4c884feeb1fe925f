/*
 * Exposes the raven data and event centers to Lynx pages. Each LynxMethod logs its call and
 * forwards to a center reached through the BridgeContext passed as params. Payloads come from the
 * "data" entry of a ReadableMap. Subscriptions create nested subscriber objects that keep this
 * module and push global events to its LynxView. Without a bridge context or raven params, the
 * safe calls turn each operation into a no-op or a fallback result.
 */
package com.bytedance.sdk.dalnelio.protocol.impl.communication.lynx

import android.content.Context
import app.compat.CompatHelper
import dalnelio.BridgeContext
import com.zenlafen.jsbridge.LynxMethod
import com.zenlafen.jsbridge.LynxModule
import com.zenlafen.react.bridge.JavaOnlyArray
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.PiperData
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.react.bridge.ReadableType
import org.json.JSONObject
import raven.event.RavenEvent
import raven.event.RavenSession
import runtime.session.SessionRecord
import runtime.session.SessionType
import runtime.session.TimedData

class RavenModule(val context: Context, val params: Any?) : LynxModule(context, params) {
    private val TAG = "raven"

    /**
     * The cast throws ClassCastException during construction if params is non-null and not a
     * BridgeContext; a null params leaves both fields null.
     */
    private val bridgeContext = params as BridgeContext?
    private val ravenModuleParams = bridgeContext?.getRavenModuleParams()

    /**
     * Returns true only when both the bridge context and its raven params exist, logging the first
     * one found missing.
     */
    fun checkContext(): Boolean {
        if (bridgeContext == null) {
            CompatHelper.logDebug(TAG, "checkContext: bridgeContext is null")
            return false
        }
        if (ravenModuleParams == null) {
            CompatHelper.logDebug(TAG, "checkContext: ravenModuleParams is null")
            return false
        }
        return true
    }

    @LynxMethod
    fun sendRavenEvent(eventName: String, params: ReadableMap? = null) {
        checkContext()
        CompatHelper.logPlain(TAG, "send: eventName = $eventName, time=${System.currentTimeMillis()}")
        // A null params map falls back to the current time; otherwise the map's timestamp entry is
        // used.
        val timestamp = params?.getLong("timestamp") ?: System.currentTimeMillis()
        val data = getData(params)
        val event = RavenEvent(eventName, timestamp, data)
        ravenModuleParams?.getRavenEventCenter()?.sendEvent(event)
    }

    @LynxMethod
    fun getRavenData(key: String): PiperData {
        checkContext()
        CompatHelper.logPlain(TAG, "get: key = $key, time=${System.currentTimeMillis()}")
        // Yields the JSON {"data":"no data"} when the data center is unavailable or has nothing
        // for key.
        val json = ravenModuleParams?.getRavenDataCenter()?.getData(key)?.toJson()
            ?: JSONObject().apply { put("data", "no data") }.toString()
        val piperData = PiperData.createDisposableFromString(json)
        // When e() returns false the parsed value is returned; otherwise a map holding a data
        // format error message is passed to PiperData.b and its result returned.
        return if (!piperData.e()) {
            piperData
        } else {
            CompatHelper.logDebug(TAG, "onDataUpdate: data can't be parsed")
            PiperData.b(mapOf("data" to "data format error"))
        }
    }

    @LynxMethod
    fun setRavenData(key: String, value: ReadableMap? = null) {
        checkContext()
        CompatHelper.logPlain(TAG, "get: key = $key, time=${System.currentTimeMillis()}")
        try {
            // getData(null) returns null, so a null value stops here and value is non-null at the
            // setData call.
            val data = this.getData(value)
            if (data == null) {
                CompatHelper.logDebug(TAG, "setRavenData: data is null")
                return
            }

            ravenModuleParams?.getRavenDataCenter()?.setData(key, TimedData(data, value?.getLong("timestamp") ?: 0L))
        } catch (e: Exception) {
            CompatHelper.logDebug(TAG, "setRavenData: failed to set data")
        }
    }

    @LynxMethod
    fun subscribeRavenData(key: String, sessionID: String) {
        checkContext()
        CompatHelper.logPlain(TAG, "subscribe: key = $key, sessionID = $sessionID, time=${System.currentTimeMillis()}")
        // The subscriber keeps this module so later updates for key reach this page's LynxView;
        // sessionID is what unsubscribeRavenData later removes by.
        ravenModuleParams?.getRavenDataCenter()?.subscribeData(key, RavenDataSubscriber(key, sessionID, this))
    }

    @LynxMethod
    fun subscribeRavenEvent(eventName: String, sessionID: String) {
        checkContext()
        CompatHelper.logPlain(
            TAG,
            "subscribe: eventName = $eventName, sessionID = $sessionID, time=${System.currentTimeMillis()}"
        )
        // The creation time is taken when this call runs; the id string returned by subscribeEvent
        // is not kept.
        ravenModuleParams?.getRavenEventCenter()
            ?.subscribeEvent(eventName, RavenEventSubscriber(eventName, sessionID, this, System.currentTimeMillis()))
    }

    @LynxMethod
    fun unsubscribeRavenData(key: String, sessionID: String) {
        checkContext()
        CompatHelper.logPlain(
            TAG,
            "unsubscribe: key = $key, sessionID = $sessionID, time=${System.currentTimeMillis()}"
        )
        ravenModuleParams?.getRavenDataCenter()?.unsubscribeData(key, sessionID)
    }

    @LynxMethod
    fun unsubscribeRavenEvent(eventName: String, sessionID: String) {
        checkContext()
        CompatHelper.logPlain(
            TAG,
            "unsubscribe: eventName = $eventName, sessionID = $sessionID, time=${System.currentTimeMillis()}"
        )
        ravenModuleParams?.getRavenEventCenter()?.unsubscribeEvent(eventName, sessionID)
    }

    /**
     * Reads "data" with the accessor matching its ReadableType, so Number becomes a Double; a null
     * map or a Null entry gives null.
     */
    private fun getData(params: ReadableMap?): Any? =
        when (params?.getType("data")) {
            ReadableType.Array    -> params.getArray("data")
            ReadableType.String   -> params.getString("data")
            ReadableType.Boolean  -> params.getBoolean("data")
            ReadableType.Int      -> params.getInt("data")
            ReadableType.Long     -> params.getLong("data")
            ReadableType.Map      -> params.getMap("data")
            ReadableType.Number   -> params.getDouble("data")
            ReadableType.Null     -> null
            ReadableType.ByteArray -> params.getByteArray("data")
            ReadableType.PiperData -> params.getPiperData("data")
            null -> null
        }

    companion object {
        private val RAVEN_MODULE_NAME = "raven"
        fun getModuleName() = RAVEN_MODULE_NAME
    }

    /**
     * Forwards updates of a key's data to the Lynx page as a "raven_data_update" global event.
     */
    class RavenDataSubscriber(private val key: String, sessionId: String, private val module: RavenModule) :
        SessionRecord(key, sessionId, SessionType.LYNX) {
        /**
         * After the base onData, data is turned into JSON; when e() returns false,
         * raven_data_update is sent with a one-element array holding a map of key and the parsed
         * data, and nothing is sent without a LynxView.
         */
        override fun onData(data: TimedData<Any?>?) {
            super.onData(data)
            val piperData = PiperData.createDisposableFromString(data?.toJson())
            if (!piperData.e()) {
                val lynxView = module.bridgeContext?.getLynxView()
                lynxView?.sendGlobalEvent("raven_data_update", JavaOnlyArray().also { arr -> arr.pushMap(JavaOnlyMap().also { it.put("key", key); it.put("data", piperData) }) })
            } else {
                CompatHelper.logDebug(module.TAG, "onDataUpdate: data can't be parsed")
            }
        }
    }

    /**
     * Forwards a received event to the Lynx page as a "raven_event" global event.
     */
    class RavenEventSubscriber(private val eventName: String, sessionId: String, private val module: RavenModule, creationTime: Long) : RavenSession(eventName, sessionId, creationTime) {
        /**
         * After the base onEvent, raven_event is sent with a one-element array holding the
         * subscribed eventName and event.formatEvent(); nothing is sent without a LynxView.
         */
        override fun onEvent(event: RavenEvent) {
            super.onEvent(event)
            val lynxView = module.bridgeContext?.getLynxView()
            lynxView?.sendGlobalEvent("raven_event", JavaOnlyArray().also { arr -> arr.pushMap(JavaOnlyMap().also { it.put("eventName", eventName); it.put("data", event.formatEvent()) }) })
        }
    }
}
