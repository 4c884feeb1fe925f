package bridge.convert

object ValueConverter {

    // Numbers and strings are converted to the requested boxed type; any other value is
    // returned only if it already is of that type.
    fun <T> convert(value: Any?, cls: Class<T>): T? {
        if (value == null) return null
        try {
            // Numbers are narrowed with Kotlin's conversions. For example, 3.9 requested as Int
            // gives 3, and 300 requested as Byte gives 44. A Number requested as Boolean falls to
            // else and gives null, because it is not an instance of cls.
            return if (value is Number) {
                when (cls) {
                    String::class.java -> value.toString() as T
                    Int::class.javaObjectType -> value.toInt() as T
                    Short::class.javaObjectType -> value.toShort() as T
                    Long::class.javaObjectType -> value.toLong() as T
                    Float::class.javaObjectType -> value.toFloat() as T
                    Double::class.javaObjectType -> value.toDouble() as T
                    Byte::class.javaObjectType -> value.toByte() as T
                    else -> if (cls.isAssignableFrom(value.javaClass)) value as T else null
                }
            } else if (value is String) {
                when (cls) {
                    String::class.java -> value as T
                    // Unparsable text, such as "abc" requested as Int, throws. The catch below
                    // then returns null because a String is not an Integer. toBoolean is true only
                    // for "true", ignoring case.
                    Int::class.javaObjectType -> value.toInt() as T
                    Boolean::class.javaObjectType -> value.toBoolean() as T
                    Short::class.javaObjectType -> value.toShort() as T
                    Long::class.javaObjectType -> value.toLong() as T
                    Float::class.javaObjectType -> value.toFloat() as T
                    Double::class.javaObjectType -> value.toDouble() as T
                    Byte::class.javaObjectType -> value.toByte() as T
                    else -> value as T
                }
            } else {
                // Values other than Number or String are never converted. They are returned only
                // if they are already an instance of cls.
                if (cls.isAssignableFrom(value.javaClass)) value as T else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return if (cls.isAssignableFrom(value.javaClass)) value as T else null
        }
    }
}
