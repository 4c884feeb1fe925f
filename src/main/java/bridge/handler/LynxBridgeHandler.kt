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
     * The context set later is stored here only.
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
    }

    /**
     * This runs at construction with context still null, so the converter never gets the value
     * from a later setContext.
     */
    init {
        processor.setContext(context)
    }
}
