package com.selralin.seller.business.account.impl.business.identity.fragment.base

import com.bytedance.assem.arch.viewModel.ViewState

// Hands back the receiver state unchanged.
object ReceiverIdentity : (ViewState) -> ViewState {
    /**
     * Used where a state mapper is required but no change is wanted.
     */
    override fun invoke(viewState: ViewState): ViewState {
        return viewState
    }
}
