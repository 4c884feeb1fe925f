// Stand-in for the Helios network API's request service: the changes a network monitor may make to the request that an event describes.
package com.bytedance.helios.network.api.service

import com.google.gson.JsonElement

/**
 * A request service edits the request behind [event] (the network event the hook made) and says
 * whether it changed anything. Keys compare exactly unless ignoreCase is set.
 */
interface INetworkApiService {
    // What the request behind [event] says; null when it does not say it.
    fun getMethod(event: Any): String?
    fun getUrl(event: Any): String?
    fun getScheme(event: Any): String?
    fun getDomain(event: Any): String?
    fun getPath(event: Any): String?
    fun getContentType(event: Any): String?
    fun getContentSubType(event: Any): String?
    fun getRequestBodyBase64(event: Any): String?
    fun getRequestBodyStruct(event: Any): JsonElement?
    fun getResponseBody(event: Any): String?
    fun getResContentType(event: Any): String?
    fun getResContentSubType(event: Any): String?
    fun getQueries(event: Any): Map<String, List<String>>?
    fun getHeaders(event: Any): Map<String, List<String>>?
    fun getCookies(event: Any): Map<String, String>?
    fun getResponseCookies(event: Any): Map<String, String>?
    fun getResponseHeaders(event: Any): Map<String, List<String>>?
    fun getResponseCode(event: Any): Int?

    fun addQueries(event: Any, queries: Map<String, String>): Boolean
    fun replaceQueries(event: Any, queries: Map<String, ReplaceConfig>, ignoreCase: Boolean = false): Boolean
    fun removeQueries(event: Any, keys: List<String>, ignoreCase: Boolean = false): Boolean
    fun addHeaders(event: Any, headers: Map<String, String>): Boolean
    fun replaceHeaders(event: Any, headers: Map<String, ReplaceConfig>, ignoreCase: Boolean = false): Boolean
    fun removeHeaders(event: Any, keys: List<String>, ignoreCase: Boolean = false): Boolean
    fun addCookies(event: Any, cookies: Map<String, String>): Boolean
    fun replaceCookies(event: Any, cookies: Map<String, ReplaceConfig>, ignoreCase: Boolean = false): Boolean
    fun removeCookies(event: Any, keys: List<String>, ignoreCase: Boolean = false): Boolean
    fun replaceScheme(event: Any, schemes: Map<String, ReplaceConfig>): Boolean
    fun replaceDomain(event: Any, domains: Map<String, ReplaceConfig>): Boolean
    fun replacePath(event: Any, paths: Map<String, ReplaceConfig>): Boolean

    /** Stops the request: it fails with [code] and [message] instead of being sent. */
    fun dropRequest(event: Any, code: Int, message: String): Boolean

    /** Removes the headers [keys] (exact names). */
    fun a(event: Any, keys: List<String>): Boolean = removeHeaders(event, keys)

    /** Removes the queries [keys] (exact names). */
    fun b(event: Any, keys: List<String>): Boolean = removeQueries(event, keys)
}
