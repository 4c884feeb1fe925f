/*
 * Looks up the lowercased channel in the in-memory cache; priority 1 runs first.
 */
package starling

class CacheResourceLoader : ResourceLoader {
    override val priority: Int
        get() = 1

    override suspend fun load(params: StarlingRequestParams): ResourceResult {
        return ResourceCache.get(key = params.normalizedChannel)
    }
}
