package com.selralin.seller.business.chatting.conversation_detail.cell

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Returns the given state unchanged, for use where a state mapping is required.
 */
object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
