/*
 * Wraps one parameter value and reads it as a given type. Each as* method casts and returns the
 * type's empty value (an empty string, 0, false or null) when the cast fails. typeOf sorts a plain
 * value into a ReadableType.
 */
package dalnelio

/** One parameter value of a bridge call, whatever its type; [value] is the plain value. */
class ParamValue(val value: Any?) {

    fun getType(): ReadableType = typeOf(value)

    fun isNull(): Boolean = value == null

    fun isNumber(): Boolean = value is Number

    /**
     * A non-String value, a number included, gives "".
     */
    fun asString(): String = value as? String ?: ""

    /**
     * Any Number is converted, so 2.7 gives 2, and a non-number gives 0.
     */
    fun asInt(): Int = (value as? Number)?.toInt() ?: 0

    fun asLong(): Long = (value as? Number)?.toLong() ?: 0L

    fun asDouble(): Double = (value as? Number)?.toDouble() ?: 0.0

    fun asBoolean(): Boolean = value as? Boolean ?: false

    fun asMap(): IxdeNex? = value as? IxdeNex

    fun asArray(): BridgeArray? = value as? BridgeArray

    companion object {
        /**
         * The checks run in order: Int, Short and Byte read as Int, Long stays Long, and any other
         * Number, such as a Double, is Number. A type not listed reads as Null.
         */
        @JvmStatic
        fun typeOf(value: Any?): ReadableType = when (value) {
            null -> ReadableType.Null
            is Boolean -> ReadableType.Boolean
            is Int, is Short, is Byte -> ReadableType.Int
            is Long -> ReadableType.Long
            is Number -> ReadableType.Number
            is String -> ReadableType.String
            is IxdeNex -> ReadableType.Map
            is BridgeArray -> ReadableType.Array
            is ByteArray -> ReadableType.ByteArray
            else -> ReadableType.Null
        }
    }
}
