/*
 * Singleton function constructing a fresh AssemViewModelFactory on every invocation; no instance
 * is kept, so each call returns a different factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object FragmentAssemFactoryHolder : () -> AssemViewModelFactory {

    override fun invoke(): AssemViewModelFactory = createAssemFactory()

    fun createAssemFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
