/*
 * Posts a JSON string to a URL, optionally with headers, returning the response string.
 */
package risk3

import okhttp3.Headers

interface HttpPoster {
    fun post(url: String, requestJsonString: String, headers: Headers? = null): String
}
