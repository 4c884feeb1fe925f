/*
 * Creates a fresh AssemViewModelFactory every time it is invoked; the object itself holds no
 * state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

object AssemViewModelFactoryCreator : () -> com.bytedance.assem.arch.viewModel.AssemViewModelFactory {
    override operator fun invoke(): com.bytedance.assem.arch.viewModel.AssemViewModelFactory =
        com.bytedance.assem.arch.viewModel.AssemViewModelFactory()
}
