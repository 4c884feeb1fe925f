/*
 * Builds flat string maps of URL and bundle parameters and keeps a per-container map of them.
 * buildParams layers its sources with putAll, so later sources overwrite earlier keys: the passed
 * map, then bundle values, then the query of a nested "url" parameter, then the outer URI's own
 * query. parseQueryParams does the per-URI extraction, and getContainerParams and
 * setContainerParams read and replace the stored map for a container ID.
 */
package app.param

import android.net.Uri
import android.os.Bundle
import app.display.UriParser
import java.util.concurrent.ConcurrentHashMap

object UrlParamParser {
    /**
     * Keyed by container ID; each entry is replaced whole by setContainerParams and never merged.
     */
    private val containerParams: MutableMap<String, Map<String, String>> = ConcurrentHashMap()

    fun bundleToMap(bundle: Bundle): Map<String, String> {
        val result = ConcurrentHashMap<String, String>()
        for (key in bundle.keySet()) {
            val value: Any? = bundle.get(key)
            // Kotlin's toString on a null value yields the text "null", so a bundle key mapped to
            // null becomes "null" instead of being dropped.
            result[key] = value.toString()
        }
        return result
    }

    @JvmStatic
    fun buildParams(uri: Uri, params: Map<String, String>?, queryParams: Bundle?): Map<String, String> {
        val targetParams = ConcurrentHashMap<String, String>()
        if (params != null) {
            targetParams.putAll(params)
        }
        if (queryParams != null) {
            targetParams.putAll(bundleToMap(queryParams))
        }

        // Any failure while finding or parsing the nested URL is swallowed, and the outer URI's
        // parameters are still added below.
        try {
            var url: String? = UriParser.getQueryParamSafe(uri, "url")
            if (url == null) {
                try {
                    url = queryParams?.getString("url")
                } catch (_: Throwable) {
                    url = null
                }
            }
            if (url == null) {
                url = params?.get("url")
            }
            if (url != null) {
                targetParams.putAll(parseQueryParams(Uri.parse(url)))
            }
        } catch (_: Throwable) {
        }
        // Applied last so the outer URI wins: for ?a=1&url=x%3Fa%3D2 the nested a=2 is added first
        // and then overwritten, giving a=1.
        targetParams.putAll(parseQueryParams(uri))
        return targetParams
    }

    @JvmStatic
    fun parseQueryParams(uri: Uri, params: Map<String, String>? = null): Map<String, String> {
        val output = ConcurrentHashMap<String, String>()
        if (params != null) {
            output.putAll(params)
        }

        try {
            val paramNames = uri.queryParameterNames
            for (key in paramNames) {
                // A null value is skipped because ConcurrentHashMap rejects null values.
                val value = UriParser.getQueryParamSafe(uri, key)
                if (value != null) {
                    output.put(key, value)
                }
            }
        } catch (_: Throwable) {
        }
        return output
    }

    @JvmStatic
    fun getContainerParams(containerId: String): Map<String, String> {
        // An unknown container ID yields a new empty map, not null.
        return containerParams[containerId] ?: mutableMapOf()
    }

    @JvmStatic
    fun setContainerParams(containerId: String, queryParams: Map<String, String>) {
        containerParams[containerId] = queryParams
    }
}
