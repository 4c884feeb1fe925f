/*
 * Identity function over ViewState, usable where a Function1 receiver mapping is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelReceiver

internal object ViewModelReceiverPassthrough : Function1<ViewModelReceiver, ViewModelReceiver> {

    override fun invoke(receiver: ViewModelReceiver): ViewModelReceiver {
        // Returns the same instance unchanged.
        return receiver
    }

}
