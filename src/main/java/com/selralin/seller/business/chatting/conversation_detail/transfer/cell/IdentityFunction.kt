/*
 * A state mapping that returns the given ViewState as the same instance, leaving it unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import com.bytedance.assem.arch.viewModel.ViewState

internal object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
