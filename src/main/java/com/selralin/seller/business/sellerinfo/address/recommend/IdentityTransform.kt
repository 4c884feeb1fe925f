/*
 * Passes a ViewState through unchanged, for places that require a state transform function.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import com.bytedance.assem.arch.viewModel.ViewState

internal object IdentityTransform : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
