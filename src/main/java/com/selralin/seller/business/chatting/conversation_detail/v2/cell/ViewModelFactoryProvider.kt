/*
 * Acts as a no-argument function that builds a new AssemViewModelFactory every time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * 获取ViewModelFactory
 */
object ViewModelFactoryProvider : () -> AssemViewModelFactory {

    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
