/*
 * Passes a ViewState straight through, returning the same instance it received without copying or
 * modifying it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelReceiver

object ViewModelReceiverIdentityCopy:(ViewModelReceiver) -> ViewModelReceiver{
    override fun invoke(receiver: ViewModelReceiver): ViewModelReceiver = receiver
}
