package com.selralin.seller.business.account.impl.business.identity.fragment.base

import com.bytedance.assem.arch.viewModel.ViewState

// Hands back the receiver state unchanged.
object ReceiverIdentity3 : (ViewState) -> ViewState {
    /**
     * Identity mapper: the state passes through unchanged.
     */
    override fun invoke(viewState: ViewState): ViewState {
        return viewState
    }
}
