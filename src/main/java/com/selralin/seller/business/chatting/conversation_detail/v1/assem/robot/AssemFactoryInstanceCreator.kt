/*
 * Singleton function object that builds a new AssemViewModelFactory on every call, so callers
 * never share an instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemFactoryInstanceCreator : () -> AssemViewModelFactory {

    fun getAssemFactoryInstance(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }

    override fun invoke(): AssemViewModelFactory = getAssemFactoryInstance()
}
