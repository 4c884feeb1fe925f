/*
 * Passes a ViewState through untouched where a mapping function is required.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelReceiver

object ViewModelStateReceiverIdentity : (ViewModelReceiver) -> ViewModelReceiver {
    override fun invoke(it: ViewModelReceiver): ViewModelReceiver {
        // Same instance in, same instance out.
        return it
    }
}
