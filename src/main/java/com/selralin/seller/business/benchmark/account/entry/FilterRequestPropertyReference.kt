/*
 * Exposes SellerBenchmarkTabState's filterRequest, a SellerApiClient.ListBenchmarkAccountRequest,
 * as a property-reference object, and get reads it from the given receiver.
 */
package com.selralin.seller.business.benchmark.account.entry

import seller.benchmark.SellerBenchmarkTabState
import kotlin.jvm.internal.PropertyReference1Impl

internal object FilterRequestPropertyReference : PropertyReference1Impl(SellerBenchmarkTabState::class.java, "filterRequest", "getFilterRequest()Lseller/SellerApiClient\$ListBenchmarkAccountRequest;", 0) {
    override fun get(receiver: Any?): Any? {
        // Any other receiver type throws ClassCastException.
        return (receiver as SellerBenchmarkTabState).filterRequest
    }
}
