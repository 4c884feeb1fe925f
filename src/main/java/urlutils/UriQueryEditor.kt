/*
 * Both methods rebuild the query on a cleared builder, copying each parameter name's values back
 * in the order of each name's first occurrence.
 */
package urlutils

import android.net.Uri

/** Rewrites one query parameter of a Uri and keeps the others in their order. */
object UriQueryEditor {
    fun setParam(uri: Uri, key: String, value: String): Uri {
        val builder = uri.buildUpon().clearQuery()
        var replaced = false
        uri.queryParameterNames.forEach { name ->
            if (name == key) {
                // A repeated key collapses to one pair: ?a=1&a=2 with value 5 becomes ?a=5.
                if (!replaced) builder.appendQueryParameter(key, value)
                replaced = true
            } else {
                uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
            }
        }
        // A key absent from the query is appended last.
        if (!replaced) builder.appendQueryParameter(key, value)
        return builder.build()
    }

    fun removeParam(uri: Uri, key: String): Uri {
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filter { it != key }.forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        return builder.build()
    }
}
