/*
 * Supplies a new AssemViewModelFactory on each call; no instance is cached or shared between
 * callers.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryCreator : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
