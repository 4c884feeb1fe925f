/*
 * Identity mapping over ViewState, for APIs that take a state-transform lambda.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelReceiver

object ViewModelReceiverIdentity : (ViewModelReceiver) -> ViewModelReceiver {
    override fun invoke(it: ViewModelReceiver): ViewModelReceiver {
        // The argument is returned unchanged, not copied.
        return it
    }
}
