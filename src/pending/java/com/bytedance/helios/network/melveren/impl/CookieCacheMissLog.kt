/*
 * Builds a cookie cache-miss log line with the map size, the hash of the holder's cookie instead
 * of its text, and the shared cookie LRU cache.
 */
package com.bytedance.helios.network.melveren.impl

import cookie.CookieHolder

internal class CookieCacheMissLog(
    private val cookies: HashMap<String, String>,
    private val cookieHolder: CookieHolder
) : Function0<String> {

    override fun invoke(): String {
        return "MelveRenServiceImpl.getCookies isHitCache:false size: ${cookies.size} cookie: ${cookieHolder.cookie.hashCode()} lruCache: ${MelveRenServiceImpl.cookieLruCache}"
    }
}
