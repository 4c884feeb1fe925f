package app.uri

import android.net.Uri

/**
 * Append a Query Parameter
 * */
fun Uri.appendQueryParameter2(key: String, value: String): Uri =
    buildUpon().appendQueryParameter(key, value).build()

/**
 * replace a Query Parameter
 * */
fun Uri.replaceQueryParameter(key: String, value: String) =
    removeQueryParameter(key).appendQueryParameter2(key, value)

/**
 * Remove a Query Parameter
 * */
fun Uri.removeQueryParameter(name: String): Uri {
    // clearQuery drops every parameter, and the loop adds back all names except the removed one.
    val builder = buildUpon().clearQuery()
    for (key in queryParameterNames) {
        if (key != null && !key.equals(name)) {
            // getQueryParameter returns only the first value, so a key repeated in the query comes
            // back once.
            builder.appendQueryParameter(key, getQueryParameter(key))
        }
    }
    return builder.build()
}

/**
 * 获取去掉 query、去掉 scheme:// 前缀的 URI
 * */
val Uri.authorityWithPath: String
    get() {
        // Only the text before the first "?" is kept. A fragment with no query stays attached.
        val urlWithoutQueryAndFrag = this.toString().split("?").getOrNull(0) ?: ""
        // Without "://" there is no second part, so the result is an empty string.
        return urlWithoutQueryAndFrag.split("://").getOrNull(1).orEmpty()
    }

/**
 * Collects all query parameters, a missing value becomes an empty string
 * */
fun Uri.getQueryParameters(): Map<String, String> {
    val resultParams = mutableMapOf<String, String>()
    queryParameterNames?.forEach { param ->
        if (param != null) {
            // A key repeated in the query keeps only its first value here.
            resultParams[param] = getQueryParameter(param).orEmpty()
        }
    }
    return resultParams
}
