package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import state.ViewState

/**
 * Identity mapping that leaves the view state untouched.
 */
object ReplyIdentityFunction : (ViewState) -> ViewState {

    override fun invoke(receiver: ViewState): ViewState {
        return receiver
    }
}
