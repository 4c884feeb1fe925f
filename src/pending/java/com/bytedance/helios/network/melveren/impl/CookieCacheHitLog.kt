/*
 * Builds a cookie cache-hit log line with the map size, the hash of the holder's cookie rather
 * than its text, and the service's shared cookie LRU cache.
 */
package com.bytedance.helios.network.melveren.impl

import cookie.CookieHolder

internal class CookieCacheHitLog(
    private val cookies: Map<String, String>,
    private val cookieHolder: CookieHolder
) : Function0<String> {

    override fun invoke(): String {
        return "MelveRenServiceImpl.getCookies isHitCache:true size: ${cookies.size} cookie: ${cookieHolder.cookie.hashCode()} lruCache: ${MelveRenServiceImpl.cookieLruCache}"
    }
}
