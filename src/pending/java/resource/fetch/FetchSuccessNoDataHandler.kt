/*
 * Checks the response given at construction: it marks the fetch time, logs a message and calls
 * setDataMissing(false) when that response succeeded with a null body, and sets the failure
 * "unknown" when it did not succeed.
 */
package resource.fetch

import logging3.ChainReporter

internal class FetchSuccessNoDataHandler(private val response: ResourceResponse) : Function1<ResourceResponse, Unit> {

    override fun invoke(fetchResp: ResourceResponse) {
        response.timer.mark("fetch")
        if (response.isSucceeded && response.body == null) {
            ChainReporter.log(
                "ResourceGroup",
                "realExecuteFetchTaskSync",
                "load succeeds with no data, cacheIdentifier: ${response.requestParams.cacheIdentifier
                    ?: response.requestParams.fallbackCacheId}"
            )
            response.setDataMissing(false)
        }
        if (!response.isSucceeded) {
            response.setFailure("unknown")
        }
    }
}
