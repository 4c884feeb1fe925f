/*
 * Singleton identity function on ViewState; the result is the same object as the argument, so no
 * state is altered.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelReceiver

/**
 * View model receiver identity
 */
object ViewModelReceiverIdentityAlt : (ViewModelReceiver) -> ViewModelReceiver {
    override fun invoke(receiver: ViewModelReceiver): ViewModelReceiver = receiver
}
