/*
 * Supplies a new AssemViewModelFactory on each call; the object itself holds no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryProvider : () -> AssemViewModelFactory  {
    override fun invoke() = AssemViewModelFactory()
}
