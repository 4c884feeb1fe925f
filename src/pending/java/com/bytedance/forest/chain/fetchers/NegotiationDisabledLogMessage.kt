/*
 * Builds a CDN fetcher log event, under the process action, saying revalidation is skipped because
 * negotiation is disabled, with the spec's URL.
 */
package com.bytedance.forest.chain.fetchers

import java.util.concurrent.atomic.AtomicReference
import utils.LogEvent
import resource.fetch.CacheRequestSpec

internal class NegotiationDisabledLogMessage(
    private val spec: AtomicReference<CacheRequestSpec.Builder?>
) : () -> LogEvent {
    override fun invoke(): LogEvent {
        return LogEvent(
            "CDN_FETCHER", "process", "negotiation disabled, do not start revalidate, ${spec.get()!!.url}"
        )
    }
}
