/*
 * Uri helpers that rebuild a copy with one query parameter added, removed or replaced.
 */
package app.util7

import android.net.Uri

fun Uri.appendQuery(key: String, value: String): Uri =
    buildUpon().appendQueryParameter(key, value).build()

fun Uri.removeQuery(name: String): Uri {
    val builder = buildUpon().clearQuery()
    for (key in queryParameterNames)
        if (key != null && key != name)
            // getQueryParameter returns only the first value, so with name "b", "?a=1&a=2&b=3"
            // becomes "?a=1".
            builder.appendQueryParameter(key, getQueryParameter(key))
    return builder.build()
}

/**
 * The key moves to the end: replaceQuery("k", "3") on "?k=1&x=2" gives "?x=2&k=3".
 */
fun Uri.replaceQuery(key: String, value: String): Uri =
    removeQuery(key).appendQuery(key, value)
