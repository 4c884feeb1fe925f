/*
 * Logs a cookie cache hit from a raw cookie string. It prints only the string's hash code, along
 * with the map size and the shared cookie LRU cache.
 */
package com.bytedance.helios.network.melveren.impl

internal class CookieHitLog(
    private val cookies: Map<String, String>,
    private val cookie: String
) : Function0<String> {

    override fun invoke(): String {
        return "MelveRenServiceImpl.getCookies isHitCache:true size: ${cookies.size} cookie: ${cookie.hashCode()} lruCache: ${MelveRenServiceImpl.cookieLruCache}"
    }
}
