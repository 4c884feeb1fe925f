/*
 * Builds a fresh ViewModelBinder typed to AddressRecommendState on every call and returns it as
 * the StateStore, so no two callers get one instance.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import seller.address.recommend.AddressRecommendState

internal object SharedViewModelDelegateFactory : () -> StateStore<AddressRecommendState> {
    override fun invoke(): StateStore<AddressRecommendState> {
        return ViewModelBinder<AddressRecommendState>()
    }
}
