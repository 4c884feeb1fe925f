/*
 * Forwards cookie host lists received as a CookieHostListener to CacheItem.saveCookieHosts.
 */
package cookie.hostlist

import app.common.CookieHostListener
import com.ss.android.token.CacheItem

class CookieHostForwarder: CookieHostListener{

    override fun onCookieHosts(cookieHostList: List<String>) {
        CacheItem.saveCookieHosts(cookieHostList)
    }
}
