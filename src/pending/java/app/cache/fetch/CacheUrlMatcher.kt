/*
 * Scans cache entries for one whose key equals the URL and stops there, storing that entry's
 * expiry state, which overwrites any value built up so far. Before that, each live non-matching
 * entry ORs its expiry into the shared flag.
 */
package app.cache.fetch

import kotlin.jvm.internal.Ref
import resource.fetch.ResponseCache

internal class CacheUrlMatcher(
    private val url: String,
    private val found: Ref.ObjectRef<Boolean>
) : Function1<ResponseCache, Boolean> {
    override fun invoke(responseCache: ResponseCache): Boolean {
        if (responseCache.cacheKey == url) {
            found.element = responseCache.isExpired
            return true
        }
        // Other live entries only contribute their expiry state
        if (responseCache.isProviderAlive) {
            found.element = (found.element ?: false) or responseCache.isExpired
        }
        return false
    }
}
