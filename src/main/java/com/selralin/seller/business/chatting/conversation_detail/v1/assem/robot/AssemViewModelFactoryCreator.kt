/*
 * Singleton function object that creates a new AssemViewModelFactory with its no-argument
 * constructor each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryCreator : () -> AssemViewModelFactory {

    fun getAssemViewModelFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }

    override fun invoke(): AssemViewModelFactory = getAssemViewModelFactory()
}
