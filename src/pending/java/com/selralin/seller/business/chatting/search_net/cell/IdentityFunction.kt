package com.selralin.seller.business.chatting.search_net.cell

import torravan.ViewState

object IdentityFunction : Function1<ViewState, ViewState> {

    /**
     * Returns the state unchanged, so no mapping is applied.
     */
    override fun invoke(state: ViewState): ViewState = state
}
