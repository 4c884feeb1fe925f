/*
 * Wraps a cached HTTP response as a data source that clones to itself, valid only while unexpired
 * and self-reported valid.
 */
package app.fetch

import resource.fetch.ResourceResponse
import resource.fetch.ResponseCache

class CdnCacheSource(httpResponseCache: ResponseCache) : DataSource<ResponseCache>(
    httpResponseCache,
    ResponseCache::class.java,
    object : Validator {
        override fun isValid(): Boolean {
            return !httpResponseCache.isExpired() && httpResponseCache.isValid()
        }
    }) {
    override fun resolve(response: ResourceResponse): DataSource<ResponseCache> {
        return this
    }

    override fun getSize(): Int? {
        return runCatching { data.file.length().toInt() }.getOrNull()
    }

    override fun close() {
    }

    override fun toString(): String {
        return "CDNCache, path: ${data.file.absolutePath}, url: ${data.url}"
    }
}
