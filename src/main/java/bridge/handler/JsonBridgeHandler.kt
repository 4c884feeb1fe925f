/*
 * Adapts BridgeCallHandler to JSONObject input: JsonConverter does the conversions, errors are
 * JSON objects with code and msg, and the platform type is SDUI for SDUI calls, otherwise WEB. A
 * context given through setContext is forwarded to the converter.
 */
package bridge.handler

import bridge.converter.JsonConverter
import bridgecall.BridgeCall
import bridge3.BridgeContext
import bridge3.BridgeMethod
import dalnelio.BridgeType
import org.json.JSONObject

class JsonBridgeHandler(bridge: BridgeMethod, data: JSONObject, private val platForm: BridgeCall.Platform) :
    BridgeCallHandler<JSONObject>(bridge, data) {
    private var context: BridgeContext? = null

    override fun createErrorResponse(code: Int, message: String): JSONObject {
        return JSONObject().apply {
            put("code", code)
            put("msg", message)
        }
    }

    /**
     * Identity comparison, so every platform other than SDUI maps to WEB.
     */
    override val platformType: BridgeType
        get() = if (platForm === BridgeCall.Platform.SDUI) BridgeType.SDUI else BridgeType.WEB

    override val processor: JsonConverter = JsonConverter()

    /**
     * This runs during construction while context is still null; setContext passes a later
     * context on to the converter.
     */
    init {
        processor.context = context
    }

    /**
     * Must be called before handle for the converter to see the context during conversion.
     */
    fun setContext(context: BridgeContext?) {
        this.context = context
        processor.context = context
    }
}
