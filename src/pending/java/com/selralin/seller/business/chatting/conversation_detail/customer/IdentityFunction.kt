package com.selralin.seller.business.chatting.conversation_detail.customer

import viewstate.ViewState

/**
 * Passes the view state through unchanged.
 */
object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(viewState: ViewState): ViewState {
        return viewState
    }
}
