/*
 * Singleton supplier that builds a new AssemViewModelFactory on every invocation, so no factory
 * instance is shared.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryCreator : () -> AssemViewModelFactory {
    override operator fun invoke() = AssemViewModelFactory()
}
