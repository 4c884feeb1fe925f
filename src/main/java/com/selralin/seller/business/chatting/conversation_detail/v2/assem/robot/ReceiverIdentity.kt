/*
 * Identity function over ViewState: invoke returns the very receiver it is given, for places that
 * expect a ViewState-to-ViewState mapping where the state must pass through unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelReceiver

/**
 * Returns the receiver unchanged.
 */
object ReceiverIdentity : (ViewModelReceiver) -> ViewModelReceiver {
    override fun invoke(receiver: ViewModelReceiver): ViewModelReceiver {
        return receiver
    }
}
