/*
 * Adapts org.json objects and arrays to the bridge's IxdeNex and BridgeArray readers. Each getter
 * reads the wrapped JSON when called. Nested objects and arrays come back as new wrappers around
 * the same JSON, while toHashMap and toArrayList build plain copies through plain. A missing or
 * mistyped key gives "" for strings, false for booleans and null for maps and arrays, and numbers
 * are converted by ParamValue.
 */
package dalnelio.params

import dalnelio.BridgeArray
import dalnelio.IxdeNex
import dalnelio.ParamValue
import dalnelio.ReadableType
import org.json.JSONArray
import org.json.JSONObject

/** The parameters of a call from a web page, read from its JSON object. */
class JsonParams(val json: JSONObject) : IxdeNex {

    /**
     * hasKey is true even when the value is JSON null; isNull below is true both for a missing key
     * and for JSON null.
     */
    override fun hasKey(key: String): Boolean = json.has(key)

    override fun isNull(key: String): Boolean = json.isNull(key)

    /**
     * The value is wrapped first, so its type is judged on the wrapper or scalar, and JSON null
     * counts as a null value.
     */
    override fun getType(key: String): ReadableType = ParamValue.typeOf(wrap(json.opt(key)))

    override fun get(key: String): ParamValue = ParamValue(wrap(json.opt(key)))

    /**
     * Only a real String is returned; a number such as 5 gives "", not "5".
     */
    override fun getString(key: String): String = json.opt(key) as? String ?: ""

    override fun getInt(key: String): Int = get(key).asInt()

    override fun getLong(key: String): Long = get(key).asLong()

    override fun getDouble(key: String): Double = get(key).asDouble()

    /**
     * Likewise, only a JSON boolean counts; the string "true" gives false.
     */
    override fun getBoolean(key: String): Boolean = json.opt(key) as? Boolean ?: false

    /**
     * optJSONObject gives null for a missing value or one that is not an object, so callers get
     * null rather than an empty map.
     */
    override fun getMap(key: String): IxdeNex? = json.optJSONObject(key)?.let { JsonParams(it) }

    override fun getArray(key: String): BridgeArray? = json.optJSONArray(key)?.let { JsonArrayParams(it) }

    /**
     * A new set; changing it leaves the JSON untouched.
     */
    override fun keys(): Set<String> = json.keys().asSequence().toSet()

    override fun toHashMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // Each value goes through plain, so nested objects become HashMaps and arrays become
        // ArrayLists; for example, {"a":{"b":[1]}} gives {a={b=[1]}}.
        json.keys().forEach { map[it] = plain(json.opt(it)) }
        return map
    }

    /**
     * The compact JSON text of the wrapped object.
     */
    override fun toString(): String = json.toString()

    companion object {
        /** JSON values as the bridge reads them: objects and arrays wrapped, JSON null as null. */
        @JvmStatic
        fun wrap(value: Any?): Any? = when (value) {
            // JSONObject.NULL is the org.json marker for JSON null; mapping it to null lets
            // callers check with == null.
            null, JSONObject.NULL -> null
            is JSONObject -> JsonParams(value)
            is JSONArray -> JsonArrayParams(value)
            else -> value
        }

        /** JSON values as plain maps, lists and scalars. */
        @JvmStatic
        fun plain(value: Any?): Any? = when (value) {
            // The same cases as wrap, but it recurses into copies instead of returning wrappers.
            null, JSONObject.NULL -> null
            is JSONObject -> JsonParams(value).toHashMap()
            is JSONArray -> JsonArrayParams(value).toArrayList()
            else -> value
        }
    }
}

/** A list value of a web page's call parameters. */
class JsonArrayParams(val json: JSONArray) : BridgeArray {

    override fun size(): Int = json.length()

    /**
     * Index reads use opt, so an index past the end reads as null instead of throwing.
     */
    override fun getType(index: Int): ReadableType = ParamValue.typeOf(JsonParams.wrap(json.opt(index)))

    override fun get(index: Int): ParamValue = ParamValue(JsonParams.wrap(json.opt(index)))

    /**
     * As in JsonParams, only String and Boolean values are returned; any other value gives "" or
     * false.
     */
    override fun getString(index: Int): String = json.opt(index) as? String ?: ""

    override fun getInt(index: Int): Int = get(index).asInt()

    override fun getDouble(index: Int): Double = get(index).asDouble()

    override fun getBoolean(index: Int): Boolean = json.opt(index) as? Boolean ?: false

    override fun getMap(index: Int): IxdeNex? = json.optJSONObject(index)?.let { JsonParams(it) }

    override fun getArray(index: Int): BridgeArray? = json.optJSONArray(index)?.let { JsonArrayParams(it) }

    override fun toArrayList(): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        // Index order is kept, and JSON nulls become null entries, so the list's size matches the
        // array's length.
        for (i in 0 until json.length()) list.add(JsonParams.plain(json.opt(i)))
        return list
    }
}
