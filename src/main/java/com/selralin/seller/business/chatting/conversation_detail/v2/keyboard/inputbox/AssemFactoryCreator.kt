/*
 * Supplies a fresh AssemViewModelFactory on demand through the Function0 interface.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 ** Description: Creator for creating Assem ViewModel Factory.
 **/
internal object AssemFactoryCreator : Function0<AssemViewModelFactory> {

    override fun invoke(): AssemViewModelFactory {
        // Each invoke builds a new factory; nothing is cached.
        return AssemViewModelFactory()
    }

}
