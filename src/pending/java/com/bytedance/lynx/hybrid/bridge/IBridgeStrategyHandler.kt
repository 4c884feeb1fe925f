/*
 * Declares a handler contract that takes a bridge call, its parameters and a context and returns a
 * Boolean. It also offers a helper that serializes call parameters to JSON text: a JSONObject is
 * passed through as is, while a ReadableMap contributes only its "data" entry.
 */
package com.bytedance.lynx.hybrid.bridge

import bridge.context.CallContext as BridgeContext
import bridgecall.BridgeCall
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap
import convert.LynxDataConverter
import org.json.JSONObject

interface IBridgeStrategyHandler {

    fun handle(bridgeCall: BridgeCall, params: Any, bridgeContext: BridgeContext): Boolean

    companion object {
        /**
         * Never returns null: a missing "data" key, a non-JavaOnlyMap value or an unknown params
         * type all yield "{}".
         */
        fun translateParamsToStr(params: Any?): String {
            // Every branch yields a JSONObject, so a single toString call at the end produces the
            // result.
            return when (params) {
                is JSONObject -> params
                is ReadableMap -> params.getMap("data")?.let {
                    if (it is JavaOnlyMap) {
                        LynxDataConverter.toJSONObject(it)
                    } else {
                        null
                    }
                } ?: JSONObject()
                else -> JSONObject()
            }.toString()
        }
    }

}
