package json

import com.google.gson.Gson
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject

/** Parsing helpers over Gson and org.json; a blank or malformed input gives null or the default. */
object JsonUtils {
    @JvmStatic fun getDefaultGson(): Gson = GsonProvider.getDefaultGson()

    @JvmStatic
    fun <T> fromJson(gson: Gson, json: String?, type: Type): T? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: RuntimeException) {
            null
        }
    }

    @JvmStatic fun <T> fromJson(gson: Gson, json: String?, clazz: Class<T>): T? = fromJson<T>(gson, json, clazz as Type)
    @JvmStatic fun <T> fromJson(json: String?, clazz: Class<T>): T? = fromJson<T>(getDefaultGson(), json, clazz as Type)
    @JvmStatic fun <T> fromJson(json: String?, type: Type): T? = fromJson<T>(getDefaultGson(), json, type)
    @JvmStatic fun <T> fromJson(gson: Gson, json: String?, type: Type, default: T): T = fromJson<T>(gson, json, type) ?: default
    @JvmStatic fun <T> fromJson(gson: Gson, json: String?, clazz: Class<T>, default: T): T = fromJson<T>(gson, json, clazz as Type) ?: default
    @JvmStatic fun <T> fromJsonOrDefault(gson: Gson, json: String?, type: Type, default: T): T = fromJson<T>(gson, json, type) ?: default

    @JvmStatic fun toJson(any: Any?): String = getDefaultGson().toJson(any)

    /** A new array: first's entries, then second's (a null second adds none). */
    @JvmStatic
    fun merge(first: JSONArray, second: JSONArray?): JSONArray {
        val merged = JSONArray()
        for (i in 0 until first.length()) merged.put(first.opt(i))
        if (second != null) for (i in 0 until second.length()) merged.put(second.opt(i))
        return merged
    }

    /** The parser that fromJson reads with. */
    @JvmStatic fun parser(): Gson = getDefaultGson()

    /** A copy that shares no object with [json], so writing it out leaves the caller's copy as it is. */
    @JvmStatic fun sanitize(json: JSONObject?): JSONObject = if (json == null) JSONObject() else JSONObject(json.toString())

    /** Nested objects and arrays become maps and lists; JSONObject.NULL becomes null. */
    @JvmStatic
    fun toMap(json: JSONObject): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        json.keys().forEach { key -> map[key] = unwrap(json.opt(key)) }
        return map
    }

    private fun unwrap(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { unwrap(value.opt(it)) }
        else -> value
    }

    @JvmStatic fun getValue(json: JSONObject?, key: String?): Any? =
        if (json == null || key.isNullOrEmpty()) null else unwrap(json.opt(key))
    @JvmStatic fun optValue(json: JSONObject?, key: String?): Any? = getValue(json, key)
    @JvmStatic fun opt(json: JSONObject?, key: String?): Any? = getValue(json, key)
}
