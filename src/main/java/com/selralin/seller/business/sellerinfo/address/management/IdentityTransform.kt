/*
 * Maps a ViewState to itself: invoke returns the exact instance passed in, without copying.
 */
package com.selralin.seller.business.sellerinfo.address.management

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityTransform: (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
