/*
 * Returns a newly constructed ViewModelBinder over AddressRecommendState each time it is invoked,
 * exposed only through the StateStore interface.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import seller.address.recommend.AddressRecommendState

internal object ViewModelDelegateFactory : () -> StateStore<AddressRecommendState> {
    override fun invoke(): StateStore<AddressRecommendState> {
        return ViewModelBinder<AddressRecommendState>()
    }
}
