/*
 * Parses cookie headers and URL query strings into maps, and rebuilds URLs with query parameters
 * removed or changed. The two parsers keep separate LRU caches of 100 entries each, keyed by the
 * exact input string. The rebuilders copy scheme, authority, path and raw fragment from the URI
 * and replace only the query.
 */
package network.support

import android.util.LruCache
import java.net.URI
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

object UrlParams {

    private val cookieCache = LruCache<String, Map<String, String>>(100)

    fun parseCookies(cookieStr: String?): Map<String, String>? {
        if (cookieStr == null || cookieStr.isEmpty()) {
            return null
        }

        // Each call returns a new HashMap filled from the cache or the fresh parse, so callers
        // never share the cached map.
        val cookies: Map<String, String> = HashMap()
        val cachedCookies = cookieCache[cookieStr]
        if (cachedCookies != null) {
            (cookies as HashMap).putAll(cachedCookies)
        } else {
            val cookiePairs = cookieStr.split(";").toTypedArray()
            val lastCookies: MutableMap<String, String> = HashMap()
            for (cookiePair in cookiePairs) {
                // Pieces are split on every "=", so "t=a=b" stores "a" for "t". Pieces without "="
                // are skipped. Keys are not trimmed, so "a=1; b=2" gives keys "a" and " b".
                val keyValue = cookiePair.split("=").toTypedArray()
                if (keyValue.size > 1) {
                    lastCookies[keyValue[0]] = keyValue[1]
                }
            }
            cookieCache.put(cookieStr, lastCookies)
            (cookies as HashMap).putAll(lastCookies)
        }

        return cookies
    }

    private val queryCache = LruCache<String, Map<String, List<String>>>(100)
    private val stringMapCache = LruCache<String, Map<String, String>>(100)
    fun parseQuery(queryStr: String): Map<String, List<String>> {
        if (queryStr.isEmpty()) {
            // An empty query returns early and is not cached.
            return emptyMap<String, List<String>>()
        }
        // On a hit, the same map instance stored earlier is returned.
        queryCache[queryStr]?.let { return it }

        val queryMap = HashMap<String, MutableList<String>>()
        val params =
            queryStr.split("[;&]".toRegex()).toTypedArray()
        for (param in params) {
            // The split limit of 2 keeps later "=" in the value, so "x=a=b" gives "a=b". Names and
            // values are then URL-decoded as UTF-8.
            val pair = param.split("=".toRegex(), limit = 2).toTypedArray()
            if (pair.size == 2) {
                val name = URLDecoder.decode(pair[0], StandardCharsets.UTF_8.name())
                val value = URLDecoder.decode(pair[1], StandardCharsets.UTF_8.name())
                // Repeated names collect values in order, so "a=1&a=2;b=%20" gives a to [1, 2] and
                // b to [" "].
                if (!queryMap.containsKey(name)) {
                    val values = mutableListOf<String>(value)
                    queryMap[name] = values
                } else {
                    queryMap[name]?.add(value)
                }
            }
        }
        queryCache[queryStr] = queryMap
        return queryMap
    }

    /**
     * Removes the specified parameter from the query part.
     */
    fun removeQueryParam(url: URL, param: String): URL {
        val uri: URI = url.toURI()
        val uriQuery = (uri.rawQuery ?: "").split("&").filter { !it.startsWith("$param=") }
        val queryString = uriQuery.joinToString("&")
        val queryPart = buildString {
            append(uri.scheme)
            append(":")
            if (uri.authority != null) {
                append("//")
                append(uri.authority)
            }
            if (uri.path != null) {
                append(uri.path)
            }
            // When every piece is removed, the "?" is left out.
            if (queryString.isNotEmpty()) {
                append("?")
                append(queryString)
            }
            if (uri.rawFragment != null) {
                append("#")
                append(uri.rawFragment)
            }
        }

        return URL(queryPart)
    }

    fun setQueryParams(url: URL, params: Map<String, String?>): URL {
        val uri: URI = url.toURI()
        val uriQuery = uri.rawQuery?.split("&")?.filter { it.isNotEmpty() } ?: emptyList()
        // Entries keep the URL's order. If a key repeats, its last value wins.
        val uriQueryMap = uriQuery.associate {
            val kvPair = it.split("=")
            kvPair[0] to kvPair[1]
        }.toMutableMap()

        for (key in params.keys) {
            val value = params[key]
            // A null value deletes the key. A non-null value overwrites the key in place or
            // appends it at the end, so "?a=1&b=2" with a to null and c to "3" gives "?b=2&c=3".
            if (value == null) {
                uriQueryMap.remove(key)
                continue
            }
            uriQueryMap[key] = value
        }
        // Keys and values are joined as given, with no encoding.
        val newQueryContent = uriQueryMap.entries.joinToString("&") {
            "${it.key}=${it.value}"
        }

        val newUrlContent = buildString {
            append(uri.scheme)
            append(":")
            if (uri.authority != null) {
                append("//")
                append(uri.authority)
            }
            if (uri.path != null) {
                append(uri.path)
            }
            if (newQueryContent.isNotEmpty()) {
                append("?")
                append(newQueryContent)
            }
            if (uri.rawFragment != null) {
                append("#")
                append(uri.rawFragment)
            }
        }
        return URL(newUrlContent)

    }

}
