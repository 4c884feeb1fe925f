package app.sdk.core

import android.util.Base64
import org.json.JSONObject
import java.util.Locale

/** Compares two version part lists element by element; returns the first non-zero comparison result, or 0 if all pairs are equal. */
fun List<Int>.compareVersionParts(other: List<Int>): Int = this
    .mapIndexed { index, value -> value.compareTo(other[index]) }
    .firstOrNull { it != 0 } ?: 0

/**
 * Serialises the map to its JSON string representation, converting each value via [toJsonValue];
 * returns `""` on failure.
 */
fun Map<*, *>.mapToJson(): String = runCatching {
    // Values are converted first, so nested maps are sanitised and unsupported types appear as
    // their class-name string instead of failing the whole map.
    JSONObject(
        mapValues { (_, value) -> value.toJsonValue() }
    ).toString()
}.getOrDefault("")

/** Converts the value to a JSON-safe form: nested maps are sanitised, unsupported types are replaced by their simple class name. */
private fun Any?.toJsonValue(): Any? = when (this) {
    // Lists pass through unchanged, so their elements are not converted; null stays null and never
    // reaches the class-name branch.
    null, is List<*>, is String, is Number, is Boolean -> this
    is Map<*, *> -> mapToSafeMap()
    else -> this?.javaClass?.simpleName
}

/** Joins each key with each of its values using [separator], and joins all resulting entries with [delimiter]. */
fun Map<String, List<String>>.buildQueryString(
    delimiter: String,
    separator: String,
): String {
    return entries.joinToString(delimiter) { (key, urls) ->
        urls.joinToString(delimiter) { url ->
            StringAppender.appendBoth(StringBuilder(key), separator, url)
        }
    }
}

/** Encodes the byte array using standard Base64 encoding with default flags. */
fun ByteArray.encodeBase64(): String = String(Base64.encode(this, Base64.DEFAULT))

/** Returns a copy of the list extended to [minSize] by appending [padWith] if the list is shorter; returns the list unchanged if already at least that large. */
fun <T> List<T>.padTo(minSize: Int, padWith: T): List<T> = when {
    // For example, listOf(1, 2).padTo(4, 0) gives [1, 2, 0, 0]; when minSize is not larger than
    // size, the same list is returned, not a copy.
    this.size < minSize -> this + List(minSize - this.size) { padWith }
    else -> this
}

/**
 * Returns a copy of the map with its values converted via [toJsonValue], or null on failure.
 */
private fun Map<*, *>.mapToSafeMap(): Map<*, *>? = runCatching {
    // If a nested map fails to convert, the result is null, which the parent then holds as a null
    // value.
    mapValues { (_, value) -> value.toJsonValue() }
}.getOrNull()

/**
 * Returns true if [this] contains [that], comparing case-insensitively when [ignoreCase] is true.
 */
fun List<String>.containsStrId(that: String, ignoreCase: Boolean): Boolean = when {
    // Both sides are lowercased with Locale.ROOT, so the result does not depend on the device
    // locale.
    ignoreCase -> this.toLowerCaseList().`contains`(that.lowercase(Locale.ROOT))
    else -> this.contains(that)
}

/** Returns whether the lists are equal, comparing case-insensitively (lowercase) when [ignoreCase] is true. */
fun List<String>.equalsStrIds(that: List<String>, ignoreCase: Boolean): Boolean = when {
    // Order and length still matter: ["A","b"] equals ["a","B"] but not ["b","a"].
    ignoreCase -> this.toLowerCaseList() == that.toLowerCaseList()
    else -> this == that
}

/** Decodes the Base64-encoded string into a byte array using default Android Base64 flags. */
fun String.decodeBase64(): ByteArray = Base64.decode(toByteArray(), Base64.DEFAULT)

/**
 * Converts a decimal string to a `0x`-prefixed hex literal, returning the input unchanged if unparseable.
 */
fun String.toHexString(): String = runCatching {
    "0x${Integer.parseInt(this).toString(16)}"
}.getOrDefault(this)

/** Returns a new list with all string elements lowercased using the Root locale. */
fun List<String>.toLowerCaseList(): List<String> = this.map { it.lowercase(Locale.ROOT) }

/**
 * Splits the dot-delimited version string into its integer components, returning null if any
 * component is not a valid integer.
 */
fun String.toVersionParts(): List<Int>? {
    // For example, " 1.2.10 " gives [1, 2, 10]; "1..2" and "" give null because an empty part does
    // not parse, while "1.-2" gives [1, -2].
    val versionParts = trim().split('.')
    val intList = ArrayList<Int>(versionParts.size)

    // The return inside the lambda leaves toVersionParts at the first bad part.
    versionParts.forEach { part ->
        val intValue = part.toIntOrNull() ?: return null
        intList.add(intValue)
    }
    return intList
}
