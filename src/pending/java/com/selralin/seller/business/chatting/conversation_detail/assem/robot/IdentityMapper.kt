package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import viewmodel.ViewState

/**
 * Returns the state it is given unchanged, for callers that take a mapping but need no
 * transformation.
 */
object IdentityMapper : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
