/*
 * Acts as a no-argument supplier that builds a new AssemViewModelFactory on each call and keeps
 * none.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object NavBarAssemViewModelFactoryProvider : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
