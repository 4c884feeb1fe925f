/*
 * Serves a request from a cached ResourceResponse and its data. provideData copies the cached
 * metadata onto the response, marks a cache hit, and fills the chain config, taking from from the
 * response, preferring a non-null cached source and keeping other non-null fields. When the cached
 * data is a CacheEntry, it is unpacked into a stream source, and processors may be added that
 * rerun SimpleConverter or yield the entry's file; other data sources reach the callback
 * unchanged.
 */
package app.provider

import app.buffer.CacheEntry
import app.fetch.DataSource
import app.fetch.FileSource
import app.fetch.StreamSource
import app.resource.BaseConverter
import app.resource.ReusePolicy
import app.resource.SimpleConverter
import resource.fetch.ResourceResponse
import java.io.File
import java.io.InputStream

class MemoryDataProvider(
    private val cachedResponse: ResourceResponse,
    private val cachedData: DataSource<*>
) : DataProvider() {

    /**
     * WAIT_FOR_RESULT, together with isSyncable returning false, sets this provider apart from the
     * HTTP and async memory providers.
     */
    override fun getCallbackMode(): ReusePolicy {
        return ReusePolicy.WAIT_FOR_RESULT
    }

    override fun isSyncable(): Boolean {
        return false
    }

    override fun isCacheable(): Boolean {
        return true
    }

    override fun getName(): String {
        return "MemoryDataProvider"
    }

    override fun provideData(
        response: ResourceResponse,
        callback: (DataSource<*>?) -> Unit
    ) {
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
        // Starts as the cached data, so sources that are not a CacheEntry pass through as they
        // are.
        var dataSource: DataSource<*>? = cachedData
        // The check uses the source's declared type, and the safe cast below also guards the
        // actual data.
        if (cachedData.type == CacheEntry::class.java) {
            // a cached entry of any other kind yields no data
            dataSource = null
            (cachedData.data as? CacheEntry)?.let { cacheEntry ->
                dataSource = cacheEntry.stream?.let {
                    // An entry without a stream leaves dataSource null, so the callback gets null
                    // even when the entry has a file.
                    StreamSource<Throwable>(it)
                }
                // SimpleConverter is added only when there is a stream, the entry is not yet
                // consumed and the cached response is not in memory; e.g. a consumed entry skips
                // it.
                if (dataSource != null && !cacheEntry.isConsumed() && !cachedResponse.isInMemory) {
                    addProcessor(SimpleConverter(false))
                }
                cacheEntry.file?.let {
                    // For an entry with a file, a converter from InputStream to File is added,
                    // marked not reusable, that hands back the entry's existing file.
                    addProcessor(object : BaseConverter<InputStream, File>(
                        InputStream::class.java,
                        File::class.java
                    ) {
                        override fun getReusePolicy(): ReusePolicy {
                            return ReusePolicy.WAIT_FOR_RESULT
                        }

                        override fun isReusable(): Boolean {
                            return false
                        }

                        override fun isCacheable(): Boolean {
                            return true
                        }

                        override fun getName(): String {
                            return "ForestBuffer2File"
                        }

                        override fun convert(
                            inputData: DataSource<InputStream>,
                            response: ResourceResponse,
                            ongoingTypes: List<Class<*>>,
                            callback: (DataSource<File>?) -> Unit
                        ) {
                            // inputData is never read; the callback gets the file captured from
                            // the cache entry.
                            callback(FileSource(it))
                        }

                    })
                }
            }
        }
        callback(dataSource)
    }
}
