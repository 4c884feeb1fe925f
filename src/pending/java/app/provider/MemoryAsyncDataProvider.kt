/*
 * Serves a request from a previously cached ResourceResponse and its data, completing through the
 * callback within the same call. provideData copies the cached metadata onto the new response,
 * marks it a cache hit, then fills the chain config: from always comes from the response, a
 * non-null cached source wins, and every other field keeps an existing non-null value and falls
 * back to the cached one.
 */
package app.provider

import app.fetch.DataSource
import app.resource.ReusePolicy
import resource.fetch.ResourceResponse

class MemoryAsyncDataProvider(private val cachedResponse: ResourceResponse, private val cachedData: DataSource<*>) : DataProvider() {

    override fun getCallbackMode(): ReusePolicy {
        return ReusePolicy.REGISTER_CALLBACK
    }

    override fun isSyncable(): Boolean {
        return true
    }

    override fun isCacheable(): Boolean {
        return true
    }

    override fun getName(): String {
        return "MemoryAsyncDataProvider"
    }

    override fun provideData(response: ResourceResponse, callback: (DataSource<*>?) -> Unit) {
        response.url = cachedResponse.from ?: cachedResponse.url
        response.version = cachedResponse.version
        response.source = cachedResponse.config.source
        response.filePath = cachedResponse.filePath
        response.dataType = cachedResponse.dataType
        response.charset = cachedResponse.charset
        response.expiredTime = cachedResponse.expiredTime
        response.providerHolder = cachedResponse.providerHolder
        response.headers = cachedResponse.headers
        response.cacheHit = true
        getChain().config.apply {
            from = response.from
            version = version ?: cachedResponse.version
            source = cachedResponse.config.source ?: source
            dataType = dataType ?: cachedResponse.dataType
            charset = charset ?: cachedResponse.charset
            filePath = filePath ?: cachedResponse.filePath
            forestDataProvider = forestDataProvider ?: cachedResponse.providerHolder
            expiredTime = expiredTime ?: cachedResponse.expiredTime
            httpResponseHeaders = httpResponseHeaders ?: cachedResponse.headers
        }
        // The callback receives what cloneFor returns for this response, not cachedData itself.
        callback(cachedData.cloneFor(response))
    }

}
