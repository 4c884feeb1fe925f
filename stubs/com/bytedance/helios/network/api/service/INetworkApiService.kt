// Stand-in for the Helios network API's request service: the changes a network monitor may make to the request that an event describes.
package com.bytedance.helios.network.api.service

/**
 * A request service edits the request behind [event] (the network event the hook made) and says
 * whether it changed anything. Keys compare exactly unless ignoreCase is set.
 */
interface INetworkApiService {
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
