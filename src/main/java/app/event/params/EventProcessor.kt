/*
 * Defines a step that turns an event and its context parameters into a JSONObject. It supplies
 * default helpers that flatten an event into a JSONObject through Gson and that merge two
 * JSONObjects into a new one.
 */
package app.event.params

import analytics.events.EventBuilder
import analytics.events.LogType
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.common.utility.Logger
import com.google.gson.JsonPrimitive
import json.GsonProvider
import org.json.JSONObject

interface EventProcessor {
    fun process(event: EventBuilder, contextParams: JSONObject, logType: LogType) : JSONObject

    /**
     * Unwraps a Gson primitive into a Boolean, Number or String; any other kind of primitive
     * throws.
     */
    fun JsonPrimitive.toJavaValue(): Any = when {
        isBoolean -> asBoolean
        isNumber -> asNumber
        isString -> asString
        else -> throw Exception("JsonPrimitive of unknown type $this")
    }

    fun buildParams(event: EventBuilder) : JSONObject{
        val elem = GsonProvider.gson.toJsonTree(event)
        // A tree that is not a JSON object yields an empty JSONObject.
        return if (elem.isJsonObject)
            JSONObject(
                elem.asJsonObject
                    .entrySet()
                    .map {
                        // Primitive fields keep their Java value, while any other element is
                        // stored as its JSON text; for example, an array field becomes the string
                        // "[1,2]".
                        when {
                            it.value.isJsonPrimitive ->
                                it.key.to(it.value.asJsonPrimitive.toJavaValue())
                            else -> it.key.to(it.value.toString())
                        }
                    }
                    .toMap()
            )
        else
            JSONObject()
    }

    // Keys of obj1 win over keys of obj2
    fun mergeParams(obj1: JSONObject, obj2: JSONObject): JSONObject{
        val result = JSONObject()
        try {
            val keys1 = obj1.keys()
            val keys2 = obj2.keys()

            // obj2 is copied first and obj1 second, so the later put overwrites: merging {a:1}
            // over {a:2,b:3} gives {a:1,b:3}.
            while (keys2.hasNext()) {
                val key = keys2.next() as String
                result.put(key, obj2.opt(key))
            }
            while (keys1.hasNext()) {
                val key = keys1.next() as String
                result.put(key, obj1.opt(key))
            }
        } catch (e: Exception) {
            // A failure stops the copy partway, and the keys copied so far are returned; the
            // message is logged only in debug builds.
            if (ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).isDebug()
            ) {
                Logger.i(e.message)
            }
        }
        return result
    }
}
