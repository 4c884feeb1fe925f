package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState as h_2

/**
 * Identity function over h_2; behaves the same as ViewModelReceiverIdentity.
 */
object ViewModelReceiverPassthrough : Function1<h_2, h_2> {
    fun passThrough(receiver: h_2): h_2 {
        return receiver
    }

    override fun invoke(receiver: h_2): h_2 {
        return passThrough(receiver)
    }
}
