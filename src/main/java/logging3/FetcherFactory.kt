package logging3

import app.fetch.DataSource
import app.provider.DataProvider
import app.resource.ReusePolicy
import com.bytedance.forest.Forest
import com.bytedance.forest.chain.fetchers.ResourceFetcher
import com.bytedance.forest.model.CdnResource
import resource.fetch.ResourceResponse
import resource.fetch.getCacheOrder

/**
 * The fetch chain's fetchers by name: each of the engine's sources (memory, gecko, builtin, cdn)
 * is fetched through [Forest], whose data the fetcher's provider hands to the chain.
 */
object FetcherFactory {
    fun create(forest: Forest, name: String, response: ResourceResponse): ResourceFetcher? {
        if (name !in getCacheOrder()) return null
        return SourceFetcher(forest).also {
            it.name = name
            it.response = response
        }
    }

    private class SourceFetcher(forest: Forest) : ResourceFetcher(forest) {
        override fun fetch(request: CdnResource, response: ResourceResponse): DataProvider? {
            val failure = forest.fetchFrom(name, request.url, request.requestParams, response)
            val data = response.sharedData?.source
            if (failure != null || data == null) {
                setFetcherError(NOT_FOUND, failure ?: "no data")
                return null
            }
            return SourceProvider(name, data)
        }
    }

    /** What a source gave, handed to the chain as it is. */
    private class SourceProvider(private val source: String, private val data: DataSource<*>) : DataProvider() {
        override fun getReusePolicy() = ReusePolicy.WAIT_FOR_RESULT

        override fun isReusable() = true

        override fun isCacheable() = true

        override fun getName() = "${source}Provider"

        override fun process(response: ResourceResponse, callback: (DataSource<*>?) -> Unit) = callback(data)
    }

    private const val NOT_FOUND = 2
}
