/*
 * String and header-map helpers for splitting "name:value" text, cookies and name=value pairs.
 */
package app.sdk.core

import java.util.TreeMap

fun Int.valueUnlessEqual(other: Int = -1): Int? =
    if (this == other) null else this

/**
 * Returns the text after the first ':', so "a:b:c" gives "b:c". Null or text without ':' gives "".
 */
fun String?.firstToken(): String = this
    ?.split(':', limit = 2)
    ?.let { if (it.size == 2) it.last() else "" }.orEmpty()

/**
 * Returns null when there is no "Cookie" key, whose lookup is case-sensitive. Otherwise each value
 * is split on ';' and repeated names collect their values in order, so "a=1; a=2" gives a=[1, 2].
 */
fun Map<String, List<String>>.parseCookies(): Map<String, List<String>>? {
    return get("Cookie")?.let { cookieHeader ->
                mutableMapOf<String, List<String>>().apply {
            cookieHeader.forEach { cookie ->
                cookie.split(';').forEach {
                    it.parseNameValue('=', true)?.let { (name, value) ->
                        put(name, get(name).orEmpty() + value)
                    }
                }
            }
        }
    }
}

/**
 * Returns null for empty text or more than one delimiter: "a=b=c" gives null, and "flag" gives
 * "flag" to noValue.
 */
fun String.parseNameValue(
    delimiter: Char,
    trim: Boolean,
    noValue: String = ""
): Pair<String, String>? {
    if (isEmpty()) return null

    return split(delimiter).let {
        if (it.size > 2) return null
        else {
            val name = it.first()
            val value = if (it.size == 2) it.last() else noValue

            if (trim) name.trim() to value.trim() else name to value
        }
    }
}

/**
 * Returns the text before the first ':', or "" for null.
 */
fun String?.beforeQuery(): String =
    this?.split(':', limit = 2)?.first().orEmpty()

/**
 * Merges keys that differ only by case, so "Accept" and "accept" become one entry holding both
 * value lists.
 */
fun Map<String, List<String>>.sortHeaders(): Map<String, List<String>> =
    TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER).apply {
        this@sortHeaders.entries.forEach { (key, values) -> this[key] = this[key].orEmpty() + values }
    }
