/*
 * Singleton function that builds a fresh AssemViewModelFactory on each invocation; no factory
 * instance is cached or shared between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object CellAssemFactoryHolder : () -> AssemViewModelFactory {

    override fun invoke(): AssemViewModelFactory = createAssemFactory()

    fun createAssemFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
