package bridge.converter

import app.convert.ParamConverter
import bridge3.BridgeContext
import bridge3.BridgeMethod
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap

/** A Lynx page's map params to the method's map, and the method's answer back to a Lynx map. */
class LynxConverter : ParamConverter<ReadableMap> {
    private var context: BridgeContext? = null

    fun setContext(context: BridgeContext?) {
        this.context = context
    }

    override fun convertToMap(params: ReadableMap, bridgeMethod: Class<out BridgeMethod>): Map<String, Any?> =
        params.toHashMap()

    override fun convertFromMap(params: Map<String, Any?>, bridgeMethod: Class<out BridgeMethod>): ReadableMap =
        JavaOnlyMap.from(params)
}
