/*
 * Returns the given view state unchanged, for use where a state-mapping function is required.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(viewState: ViewState): ViewState {
        return viewState
    }
}
