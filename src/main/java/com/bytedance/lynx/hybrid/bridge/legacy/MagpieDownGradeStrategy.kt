package com.bytedance.lynx.hybrid.bridge.legacy

import android.content.Context
import app.hybrid.kit.KitView
import bridge.call.DowngradeStrategy
import bridge.call.FailReason
import bridge.call.ReasonCallback
import bridgecall.BridgeCall
import com.zenlafen.react.bridge.ReadableMap
import magpie.MagpieCallback
import magpie.MagpieMethod
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * A page's legacy (magpie) methods, as the downgrade of its bridge: a call by a name that none of
 * the page's bridge methods takes goes to the legacy method registered under that name, with its
 * params as JSON text, and its answer (code, message, data) goes back to the page; an unknown name
 * is not found.
 */
class MagpieDownGradeStrategy : DowngradeStrategy {
    private val methods = ConcurrentHashMap<String, MagpieMethod>()
    private var kitViewRef: WeakReference<KitView>? = null
    private var context: Context? = null

    /** Registers [info] under its name; a later method of that name replaces it. */
    fun registerInfo(info: MagpieMethod) {
        methods[info.name] = info
    }

    fun attachKitView(kitViewRef: WeakReference<KitView>?) {
        this.kitViewRef = kitViewRef
    }

    fun onContextDetach(context: Context) {
        this.context = null
    }

    override fun handleCall(call: BridgeCall, callback: ReasonCallback) {
        val method = methods[call.bridgeName]
        val handler = method?.handler
        if (handler == null) {
            callback.onFailure(FailReason.NOT_FOUND)
            return
        }
        val params = when (val p = call.params) {
            is String -> p
            is JSONObject -> p.toString()
            is ReadableMap -> JSONObject(p.toHashMap()).toString()
            else -> "{}"
        }
        handler.handle(call.bridgeName, params, object : MagpieCallback {
            override fun onResult(code: Int, msg: String, data: JSONObject) {
                callback.onResult(JSONObject().put("code", code).put("msg", msg).put("data", data))
            }
        })
    }

    /** The page is gone: each legacy method's handler is released and none is kept. */
    fun release() {
        methods.values.forEach { it.handler?.release() }
        methods.clear()
        kitViewRef = null
        context = null
    }
}
