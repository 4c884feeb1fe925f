/*
 * Stateless singleton supplier that creates a new AssemViewModelFactory each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryLambda : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
