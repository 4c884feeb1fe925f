/*
 * Exposes SellerBenchmarkTabState's dataWrapper property as a property-reference object, and get
 * reads it from the given receiver.
 */
package com.selralin.seller.business.benchmark.account.entry

import seller.benchmark.SellerBenchmarkTabState
import kotlin.jvm.internal.PropertyReference1Impl

internal object DataWrapperPropertyReference : PropertyReference1Impl(SellerBenchmarkTabState::class.java, "dataWrapper", "getDataWrapper()Lcom/bytedance/assem/arch/extensions/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        // Any other receiver type throws ClassCastException.
        return (receiver as SellerBenchmarkTabState).dataWrapper
    }
}
