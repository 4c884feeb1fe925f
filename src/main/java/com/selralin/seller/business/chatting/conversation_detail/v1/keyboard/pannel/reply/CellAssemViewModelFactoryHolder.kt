/*
 * Singleton function returning a new AssemViewModelFactory each time it is invoked; nothing is
 * cached, so repeated calls yield distinct instances.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object CellAssemViewModelFactoryHolder : () -> AssemViewModelFactory {

    override fun invoke(): AssemViewModelFactory = createFactory()

    fun createFactory(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
