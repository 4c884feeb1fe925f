/*
 * One-argument function that returns its ViewState argument unchanged, usable wherever a
 * ViewState-to-ViewState mapping is required without altering the state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelReceiver
import kotlin.jvm.internal.Lambda

object ViewModelReceiverPassthrough : Lambda<ViewModelReceiver>(1), (ViewModelReceiver) -> ViewModelReceiver {

    override fun invoke(receiver: ViewModelReceiver): ViewModelReceiver {
        return receiver
    }
}
