package com.selralin.seller.business.chatting.conversation_list.list

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * Constructs a separate AssemViewModelFactory each time it is invoked; nothing is cached in this
 * object.
 */
object AssemViewModelFactorySupplier : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
