package bridge.handler

import bridge.converter.LynxConverter
import bridge3.BridgeContext
import bridge3.BridgeMethod
import dalnelio.BridgeType
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap

class LynxBridgeHandler(bridge: BridgeMethod, data: ReadableMap) :
    BridgeCallHandler<ReadableMap>(bridge, data) {
    /**
     * The context set later is stored here and passed to the converter.
     */
    private var context: BridgeContext? = null

    override val processor: LynxConverter = LynxConverter()

    override val platformType: BridgeType
        get() = BridgeType.LYNX

    override fun createErrorResponse(code: Int, message: String): ReadableMap {
        val map = HashMap<String, Any>()
        map["code"] = code
        map["msg"] = message
        return JavaOnlyMap.from(map)
    }

    fun setContext(context: BridgeContext?) {
        this.context = context
        processor.setContext(context)
    }

    /**
     * This runs at construction with context still null; a later setContext passes the value
     * on to the converter.
     */
    init {
        processor.setContext(context)
    }
}
