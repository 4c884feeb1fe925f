/*
 * Passes a ViewState through unchanged wherever a state-mapping function is required.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
