package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Identity function over ViewState; behaves the same as ViewModelReceiverIdentity.
 */
object ViewModelReceiverPassthrough : Function1<ViewState, ViewState> {
    fun passThrough(receiver: ViewState): ViewState {
        return receiver
    }

    override fun invoke(receiver: ViewState): ViewState {
        return passThrough(receiver)
    }
}
