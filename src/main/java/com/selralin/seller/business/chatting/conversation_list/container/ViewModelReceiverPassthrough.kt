/*
 * Passes a ViewState straight through, returning the very receiver object it received, with no
 * change.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelReceiver

object ViewModelReceiverPassthrough : (ViewModelReceiver) -> ViewModelReceiver {
    override operator fun invoke(receiver: ViewModelReceiver): ViewModelReceiver {
        return receiver
    }
}
