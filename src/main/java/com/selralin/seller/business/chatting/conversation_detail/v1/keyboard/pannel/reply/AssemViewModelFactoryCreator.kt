/*
 * Returns a new AssemViewModelFactory on every call; () -> T is the same Function0 interface.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryCreator : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
