/*
 * Identity function over ViewState, kept as a shared singleton object, that returns its argument
 * unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.ViewState

object ReplyIdentityFunctionB : (ViewState) -> ViewState {

    override fun invoke(receiver: ViewState): ViewState {
        return receiver
    }
}
