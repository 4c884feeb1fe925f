/*
 * Predicate run over candidate disk response cache entries to find one that can answer a CDN
 * request. It reports through shared atomic references: headers takes the entry's headers when
 * negotiation is on, fallback holds a usable but stale entry, and result holds a fresh hit. True
 * ends the search.
 */
package com.bytedance.forest.chain.fetchers

import cache.CacheUtils
import com.bytedance.forest.model.CdnResource
import java.util.concurrent.atomic.AtomicReference
import utils.LogEvent
import logging.Logger2
import resource.fetch.CacheRequestSpec
import resource.fetch.FetchConfig
import resource.fetch.ResponseCache
import resource.fetch.ResourceResponse

internal class CacheValidator(
    private val spec: AtomicReference<CacheRequestSpec.Builder?>,
    private val response: ResourceResponse,
    private val headers: AtomicReference<Map<String, String>?>,
    private val resource: CdnResource,
    private val config: FetchConfig,
    private val fallback: AtomicReference<ResponseCache?>,
    private val result: AtomicReference<ResponseCache?>
) : (ResponseCache) -> Boolean {
    override fun invoke(responseCache: ResponseCache): Boolean {
        // An invalid entry is invalidated and rejected before any other check, so it never becomes
        // fallback or result.
        if (!responseCache.isValid) {
            responseCache.invalidate()
            Logger2.e("CDN_FETCHER", "invalid cdn cache for ${spec.get()!!.url}")
            return false
        }
        if (response.config.isNegotiable) {
            headers.set(responseCache.headers)
            // Headers stays set to this entry's headers even when the ETag check rejects it.
            if (!CacheUtils.verifyHeaders(headers.get(), spec.get()!!.etag)) {
                return false
            }
        }
        // Forced network, an expired entry or disabled negotiation leaves only the first
        // such entry as fallback, and false keeps the search going.
        if (resource.forceNetwork || config.isNegotiationDisabled || responseCache.isExpired) {
            fallback.set(fallback.get() ?: responseCache)
        } else {
            Logger2.log {
                LogEvent(
                    "CDN_FETCHER",
                    "fetch",
                    "request hit by disk response cache, ${spec.get()!!.url}"
                )
            }
            // Reached only for a valid, unexpired entry without forced network or disabled
            // negotiation.
            result.set(
                responseCache)
            return true
        }
        return false
    }

}
