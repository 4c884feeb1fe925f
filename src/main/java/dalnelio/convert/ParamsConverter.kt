/*
 * Converts bridge values to org.json types recursively: toJsonValue picks a case by runtime type,
 * and the toJson overloads build objects from maps. Nested maps, lists, arrays and wrapped values
 * all end as JSONObject, JSONArray or scalars.
 */
package dalnelio.convert

import dalnelio.BridgeArray
import dalnelio.IxdeNex
import dalnelio.ParamValue
import org.json.JSONArray
import org.json.JSONObject

/** Turns bridge values (parameters, results, events) into JSON for the page. */
object ParamsConverter {

    @JvmStatic
    fun toJson(params: IxdeNex): JSONObject = toJson(params.toHashMap())

    @JvmStatic
    fun toJson(map: Map<*, *>): JSONObject {
        val json = JSONObject()
        // Keys are stringified with toString, so a key of 1 becomes "1".
        map.forEach { (k, v) -> json.put(k.toString(), toJsonValue(v)) }
        return json
    }

    /**
     * ParamValue and the bridge wrappers are matched before Map and Iterable; any other value,
     * such as a number or string, is passed on unchanged.
     */
    @JvmStatic
    fun toJsonValue(value: Any?): Any = when (value) {
        // Kotlin null becomes JSONObject.NULL because JSONObject.put with null removes the key
        // instead of keeping it.
        null -> JSONObject.NULL
        is ParamValue -> toJsonValue(value.value)
        is IxdeNex -> toJson(value)
        is BridgeArray -> toJsonValue(value.toArrayList())
        is Map<*, *> -> toJson(value)
        is Iterable<*> -> JSONArray().also { arr -> value.forEach { arr.put(toJsonValue(it)) } }
        is Array<*> -> toJsonValue(value.asList())
        else -> value
    }
}
