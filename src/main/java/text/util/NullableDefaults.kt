package text.util

/**
 * Treats both null and empty as missing, unlike ifNull, which keeps an empty string.
 */
fun String?.ifNullOrEmpty(default: String) = if (isNullOrEmpty()) default else this
fun String.ifEmpty(default: String) = if (isEmpty()) default else this

/**
 * Null maps to the default, which is zero unless one is given.
 */
fun Int?.intOrDefault(default: Int = 0) = this ?: default

fun Long?.longOrDefault(default: Long = 0L) = this ?: default

fun String?.ifNull(default: String = "") = this ?: default

fun Boolean?.booleanOrDefault(default: Boolean = false) = this ?: default

/** How a value goes into a tracking param: its text, or "" when there is none. */
fun Int?.toTrackValue(): String = this?.toString() ?: ""
