/*
 * Identity function over ViewState: it hands back the same receiver it is given.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelReceiver

object ViewModelReceiverIdentity : (ViewModelReceiver) -> ViewModelReceiver {
    override operator fun invoke(receiver: ViewModelReceiver): ViewModelReceiver {
        return receiver
    }
}
