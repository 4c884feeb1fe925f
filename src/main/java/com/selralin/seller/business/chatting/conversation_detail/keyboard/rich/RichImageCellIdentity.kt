/*
 * Maps any ViewState to itself, leaving the state unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import com.bytedance.assem.arch.viewModel.ViewState

internal object RichImageCellIdentity : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
