/*
 * Describes a bridge call's parameters read by key, with typed getters and a list counterpart. The
 * extension functions add defaults: each first checks the key's type, or for numbers whether the
 * value is a Number, and only then calls the typed getter. Otherwise they return the given default
 * or null.
 */
package dalnelio

/**
 * The parameters of one bridge call, read by key; web pages hand them in as JSON, Lynx pages as
 * a map. Missing keys and type mismatches read as the type's empty value.
 */
interface IxdeNex {
    fun hasKey(key: String): Boolean
    fun isNull(key: String): Boolean
    fun getType(key: String): ReadableType
    operator fun get(key: String): ParamValue
    fun getString(key: String): String
    fun getInt(key: String): Int
    fun getLong(key: String): Long
    fun getDouble(key: String): Double
    fun getBoolean(key: String): Boolean
    fun getMap(key: String): IxdeNex?
    fun getArray(key: String): BridgeArray?
    fun keys(): Set<String>
    fun toHashMap(): HashMap<String, Any?>
    /**
     * Returns the same result as toHashMap.
     */
    fun asHashMap(): HashMap<String, Any?> = toHashMap()
}

/** A list value of the call's parameters. */
interface BridgeArray {
    fun size(): Int
    fun getType(index: Int): ReadableType
    operator fun get(index: Int): ParamValue
    fun getString(index: Int): String
    fun getInt(index: Int): Int
    fun getDouble(index: Int): Double
    fun getBoolean(index: Int): Boolean
    fun getMap(index: Int): IxdeNex?
    fun getArray(index: Int): BridgeArray?
    fun toArrayList(): ArrayList<Any?>
    /**
     * Returns the same result as toArrayList.
     */
    fun toList(): List<Any?> = toArrayList()
}

/**
 * Int, Long and Number are separate kinds; see ParamValue.typeOf for which values fall into each.
 */
enum class ReadableType { Null, Boolean, Int, Long, Number, String, Map, Array, ByteArray }

/**
 * Only a value of type String is read; a number under the key gives the default, not its text.
 */
fun IxdeNex.optString(key: String, default: String = ""): String =
    if (getType(key) == ReadableType.String) getString(key) else default

/**
 * The check is on get(key) holding any Number, not only an Int, so a Long or Double value passes
 * and is read through getInt.
 */
fun IxdeNex.optInt(key: String, default: Int = 0): Int =
    if (get(key).isNumber()) getInt(key) else default

fun IxdeNex.optLong(key: String, default: Long = 0L): Long =
    if (get(key).isNumber()) getLong(key) else default

fun IxdeNex.optDouble(key: String, default: Double = 0.0): Double =
    if (get(key).isNumber()) getDouble(key) else default

/**
 * Only a real Boolean is read; a string such as "true" gives the default.
 */
fun IxdeNex.optBoolean(key: String, default: Boolean = false): Boolean =
    if (getType(key) == ReadableType.Boolean) getBoolean(key) else default

/**
 * Null unless the key holds a map.
 */
fun IxdeNex.optMap(key: String): IxdeNex? = if (getType(key) == ReadableType.Map) getMap(key) else null

/**
 * Null unless the key holds an array.
 */
fun IxdeNex.optArray(key: String): BridgeArray? =
    if (getType(key) == ReadableType.Array) getArray(key) else null

fun IxdeNex.getStringOrNull(key: String): String? =
    if (getType(key) == ReadableType.String) getString(key) else null

fun IxdeNex.getString(key: String, default: String): String =
    if (getType(key) == ReadableType.String) getString(key) else default

/**
 * This, getIntOrDefault and getIntValue all forward to optInt; getIntValue uses 0 as its default.
 */
fun IxdeNex.getInt(key: String, default: Int): Int = optInt(key, default)

fun IxdeNex.getIntOrDefault(key: String, default: Int): Int = optInt(key, default)

fun IxdeNex.getIntValue(key: String): Int = optInt(key, 0)

fun IxdeNex.getBoolean(key: String, default: Boolean): Boolean = optBoolean(key, default)

/**
 * A missing or non-array value gives default, which may itself be null.
 */
fun IxdeNex.getArray(key: String, default: BridgeArray?): BridgeArray? = optArray(key) ?: default

/**
 * A top-level form of optMap for callers that pass the params object explicitly.
 */
fun optObject(params: IxdeNex, key: String): IxdeNex? = params.optMap(key)
