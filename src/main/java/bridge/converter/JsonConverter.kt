package bridge.converter

import app.convert.ParamConverter
import bridge3.BridgeContext
import bridge3.BridgeMethod
import dalnelio.convert.ParamsConverter
import dalnelio.params.JsonParams
import org.json.JSONObject

/** A web page's JSON params to the method's map, and the method's answer back to JSON. */
class JsonConverter : ParamConverter<JSONObject> {
    var context: BridgeContext? = null

    override fun convertToMap(params: JSONObject, bridgeMethod: Class<out BridgeMethod>): Map<String, Any?> =
        JsonParams(params).toHashMap()

    override fun convertFromMap(params: Map<String, Any?>, bridgeMethod: Class<out BridgeMethod>): JSONObject =
        ParamsConverter.toJson(params)
}
