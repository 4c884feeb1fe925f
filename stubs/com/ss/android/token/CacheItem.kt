// Stand-in for the token SDK's cookie-host store: keeps the last cookie host list reported to it.
package com.ss.android.token

object CacheItem {
    @Volatile
    private var cookieHosts: List<String> = emptyList()

    @JvmStatic
    fun saveCookieHosts(hosts: List<String>) {
        cookieHosts = hosts.toList()
    }
}
