/*
 * Converts between JSON objects and arrays, plain maps, single values and bridge WritableMap
 * values. Each call looks up IUtilsService in ServiceRegistry at that moment and hands the work to
 * it, so nothing is cached here.
 */
package bridge.handler

import com.bytedance.sdk.xbridge.services.IUtilsService
import com.zenlafen.react.bridge.WritableMap
import app.registry.ServiceRegistry
import org.json.JSONArray
import org.json.JSONObject

object JsonBridge {

    @JvmStatic
    fun toWritableMap(source: Map<String, Any?>): WritableMap {
        // If getService returns null, the !! makes this call, like every other here, fail with a
        // NullPointerException.
        return ServiceRegistry.getService(IUtilsService::class.java)!!.convertMapToReadableMap(source)
    }

    fun convertValue(value: Any?): Any? {
        return ServiceRegistry.getService(IUtilsService::class.java)!!.getValue(value)
    }

    fun toList(json: JSONArray): List<Any> {
        return ServiceRegistry.getService(IUtilsService::class.java)!!.jsonToList(json)
    }

    fun toMap(json: JSONObject): Map<String, Any> {
        return ServiceRegistry.getService(IUtilsService::class.java)!!.jsonToMap(json)
    }

    fun toJsonObject(map: Map<String, Any?>): JSONObject {
        return ServiceRegistry.getService(IUtilsService::class.java)!!.mapToJSON(map)
    }
}
