package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState

// Hands the receiver back unchanged.
object IdentityReceiver : (ViewState) -> ViewState {
    /**
     * Returns the same instance it receives, with nothing copied or wrapped.
     */
    override fun invoke(p1: ViewState): ViewState = p1
}
