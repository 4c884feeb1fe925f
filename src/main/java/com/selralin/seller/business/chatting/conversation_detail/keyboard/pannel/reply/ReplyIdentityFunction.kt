/*
 * Identity mapping over ViewState: returns the state it receives, unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.ViewState

object ReplyIdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
