/*
 * A view state mapper that returns its input unchanged, as the same instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState = state

}
