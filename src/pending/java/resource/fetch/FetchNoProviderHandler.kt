/*
 * Runs after a fetch: it marks the fetch time on the original response, then inspects the fetched
 * response. It calls setDataMissing(false) on that response when it succeeded without a provider,
 * or when LogFilter.shouldLog declines it.
 */
package resource.fetch

import cache.CacheUtils
import com.bytedance.forest.b_2
import logging3.LogFilter

internal class FetchNoProviderHandler(private val response: ResourceResponse) : Function1<ResourceResponse, Unit> {

    override fun invoke(fetchResp: ResourceResponse) {
        response.timer.mark("fetch")
        fetchResp.let { resp ->
            if (resp.isSucceeded && resp.providerHolder == null) {
                b_2.k(
                    "ForestFacade",
                    response.requestParams.resourceType,
                    (response.fetcher?.getFetcherName()
                        ?: response.fallbackName),
                    response.requestParams.useMemoryCache == CacheUtils,
                    "load succeeds with no dataProvider",
                    response.requestParams.fallbackCacheId
                )
                resp.setDataMissing(false)
            }
        }

        // Failed responses get no setDataMissing call from either check.
        fetchResp.let { resp ->
            if (resp.isSucceeded) {
                if (!LogFilter.shouldLog(resp)) {
                    resp.setDataMissing(false)
                }
            }
        }
    }
}
