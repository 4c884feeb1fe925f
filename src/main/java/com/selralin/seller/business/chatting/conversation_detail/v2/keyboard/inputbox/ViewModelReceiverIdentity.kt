package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelReceiver

/**
 ** Description: Identity provider for using instance as itself.
 **/
internal object ViewModelReceiverIdentity : Function1<ViewModelReceiver, ViewModelReceiver> {

    /**
     * Returns the same receiver unchanged, so view models resolve against that receiver itself.
     */
    override fun invoke(receiver: ViewModelReceiver): ViewModelReceiver {
        return receiver
    }

}
