/*
 * Maps a ViewState to itself, returning the same instance unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(viewState: ViewState): ViewState {
        return viewState
    }
}
