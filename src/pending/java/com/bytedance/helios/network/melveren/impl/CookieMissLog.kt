/*
 * Logs a cookie cache miss from a raw cookie string, showing its hash code, the map size and the
 * shared cookie LRU cache.
 */
package com.bytedance.helios.network.melveren.impl

internal class CookieMissLog(
    private val cookies: HashMap<String, String>,
    private val cookie: String
) : Function0<String> {

    override fun invoke(): String {
        return "MelveRenServiceImpl.getCookies isHitCache:false size: ${cookies.size} cookie: ${cookie.hashCode()} lruCache: ${MelveRenServiceImpl.cookieLruCache}"
    }
}
