/*
 * Supplies AssemViewModelFactory instances on demand; every call constructs a separate factory,
 * and nothing is cached between calls.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryProvider : () -> AssemViewModelFactory {
    fun createAssemViewModelFactory(): AssemViewModelFactory = AssemViewModelFactory()
    override fun invoke(): AssemViewModelFactory = createAssemViewModelFactory()
}
