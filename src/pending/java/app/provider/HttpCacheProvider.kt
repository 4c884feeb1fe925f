/*
 * Serves a resource from a cached HTTP response. It registers two converters for that cache type,
 * applies the cached headers and expiry to the response, and copies the resulting fields into the
 * chain config. It then calls back with a CdnCacheSource wrapping the cache entry.
 */
package app.provider

import app.cache.fetch.CacheUtils
import app.fetch.CdnCacheSource
import app.fetch.DataSource
import app.resource.HttpCacheToFileConverter
import app.resource.HttpCacheToStreamConverter
import app.resource.ReusePolicy
import resource.fetch.ResourceResponse
import resource.fetch.ResponseCache

internal class HttpCacheProvider(private val httpResponseCache: ResponseCache) : DataProvider() {

    override fun getReusePolicy() = ReusePolicy.WAIT_FOR_RESULT

    override fun isReusable() = false

    override fun isCacheable() = true

    override fun getName() = "HTTPCacheProvider"

    override fun process(response: ResourceResponse, callback: (DataSource<*>?) -> Unit) {
        // Registered on the chain before the source is returned, so the chain can turn the cache
        // source into a file or a stream.
        registerProcessor(HttpCacheToFileConverter())
        registerProcessor(HttpCacheToStreamConverter())
        response.setDataProvider(httpResponseCache.dataProvider)
        val headers = httpResponseCache.getHeaders()
        // Must run before the config block, because the version, type, charset, expiry and headers
        // it copies are read from the response after the headers are applied.
        CacheUtils.applyHeaders(headers, response, true, httpResponseCache.expiredTime)
        resourceProcessChain.config.apply {
            setVersion(response.version)
            setDataType(response.getDataType())
            setCharset(response.getCharset())
            setExpiredTime(response.getExpiredTime())
            setHttpResponseHeaders(response.getHttpResponseHeaders())
            setForestDataProvider(response.getForestDataProvider())
        }
        // Never calls back with null, so a provider built with a cache entry always yields a
        // source.
        callback(CdnCacheSource(httpResponseCache))
    }
}
