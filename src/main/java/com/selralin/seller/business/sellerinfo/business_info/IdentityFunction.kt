/*
 * Returns the given ViewState unchanged; a singleton usable as a no-op state mapper.
 */
package com.selralin.seller.business.sellerinfo.business_info

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : Function1<ViewState, ViewState> {
    override fun invoke(p1: ViewState): ViewState {
        return p1
    }
}
