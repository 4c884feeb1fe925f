/*
 * Keeps two bounded in-memory records for image URLs. One is a FIFO list of recently seen URLs
 * capped at 1000. The other is an LRU map of up to 1000 URL-to-page-name entries, set directly or
 * resolved through a ViewPageNameProvider looked up in ServiceRegistry. Only network URLs enter
 * the page map.
 */
package app.image2

import android.util.LruCache
import android.view.View
import android.webkit.URLUtil
import app.registry.ServiceRegistry
import java.util.LinkedList

object ImageUrlPageCache {
    private val urlQueue = LinkedList<String>()
    private val pageCache = LruCache<String, String>(1000)

    @Synchronized
    fun enqueueUrl(url: String) {
        // Drops the oldest URL first, so the 1001st call evicts the first URL and the size stays
        // at 1000.
        if (urlQueue.size == 1000) {
            urlQueue.poll()
        }
        urlQueue.offer(url)
    }

    /**
     * Returns the same list that enqueueUrl mutates, not a snapshot.
     */
    fun getUrlQueue(): List<String> {
        return urlQueue
    }

    fun lookupPageName(url: String): String? = pageCache[url]

    fun cacheViewPageName(url: String, view: View) {
        if (!URLUtil.isNetworkUrl(url)) {
            return
        }
        // With no registered provider, or a null page name, nothing is cached.
        val provider = ServiceRegistry.firstOrNull(
            ViewPageNameProvider::class.java,
            "com/bytedance/i18n/magellan/infra/frescosdk/utils/IImageUrlUsedPage",
        ) ?: return
        provider.resolvePageName(view)?.let { pageCache.put(url, it) }
    }

    fun putPageName(url: String, pageName: String) {
        if (!URLUtil.isNetworkUrl(url)) {
            return
        }
        pageCache.put(url, pageName)
    }

    /**
     * Resolves the page name once for the view and stores it for every URL; putPageName filters
     * out non-network entries.
     */
    fun cacheViewPageNames(url: List<String>, view: View) {
        val provider = ServiceRegistry.firstOrNull(
            ViewPageNameProvider::class.java,
            "com/bytedance/i18n/magellan/infra/frescosdk/utils/IImageUrlUsedPage",
        ) ?: return
        provider.resolvePageName(view)?.let { pageName ->
            for (item in url) {
                putPageName(item, pageName)
            }
        }
    }
}
