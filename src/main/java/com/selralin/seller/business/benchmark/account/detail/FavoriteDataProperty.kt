/*
 * Exposes SellerBenchmarkTabState.favoriteData as a reflective one-receiver property reference, so
 * code expecting a KProperty1 can read that field through get.
 */
package com.selralin.seller.business.benchmark.account.detail

import seller.benchmark.SellerBenchmarkTabState
import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to SellerBenchmarkTabState.favoriteData
internal object FavoriteDataProperty : PropertyReference1Impl(SellerBenchmarkTabState::class.java, "favoriteData", "getFavoriteData()Lcom/bytedance/assem/arch/extensions/Async;", 0) {
    /**
     * Any receiver that is not a SellerBenchmarkTabState makes the cast throw.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as SellerBenchmarkTabState).favoriteData
    }
}
