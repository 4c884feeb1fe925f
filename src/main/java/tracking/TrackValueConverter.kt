/*
 * Each converter checks the value's runtime type: numbers convert directly, strings are parsed,
 * and any other type, or a string that fails to parse, gives null.
 */
package tracking

/** Reads a tracked value as another type; null when it can't be read so. */
object TrackValueConverter {
    /**
     * A Number goes through toInt first, so 0.5 truncates to 0 and reads as false.
     */
    @JvmStatic
    fun asBoolean(value: Any?): Boolean? = when (value) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> when (value.lowercase()) {
            "true", "1" -> true
            "false", "0" -> false
            else -> null
        }
        else -> null
    }

    @JvmStatic
    fun asDouble(value: Any?): Double? = when (value) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }

    /**
     * A string like "3.9" fails toIntOrNull, then parses as a double and truncates to 3.
     */
    @JvmStatic
    fun asInt(value: Any?): Int? = when (value) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull() ?: value.toDoubleOrNull()?.toInt()
        else -> null
    }

    @JvmStatic
    fun asLong(value: Any?): Long? = when (value) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull() ?: value.toDoubleOrNull()?.toLong()
        else -> null
    }

    @JvmStatic
    fun asString(value: Any?): String? = value?.toString()
}
