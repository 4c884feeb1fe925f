/*
 * Helpers for PiperData: one searches a map and its nested maps for any PiperData value; the other
 * turns a string or map PiperData into text.
 */
package bridge.handler

import com.zenlafen.react.bridge.PiperData
import org.json.JSONObject

fun Map<*, *>.containsPiperData(): Boolean {
    // 遍历map
    for ((_, value) in this) {
        if (value is PiperData) {
            return true
        } else if (value is Map<*,*>){
            if(value.containsPiperData()) {
                return true
            }
        }
    }
    return false
}

fun PiperData.piperDataToString(): String {
    var jsonStr = ""
    // Other data types, or a payload whose type does not match, give an empty result.
    if (dataType == PiperData.a_2.String.ordinal) {
        val value = d()
        if (value is String) {
            jsonStr = value
        }
    } else if (dataType == PiperData.a_2.Map.ordinal) {
        val value = d()
        if (value is Map<*, *>) {
            // Map payloads are serialized as JSON; string payloads are returned as is, unquoted.
            jsonStr = JSONObject(value).toString()
        }
    }
    return jsonStr
}
