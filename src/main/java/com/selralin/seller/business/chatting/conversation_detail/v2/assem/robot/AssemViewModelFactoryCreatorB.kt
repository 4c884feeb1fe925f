/*
 * Creates a new AssemViewModelFactory on each invocation; being an object, it keeps no state
 * between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

object AssemViewModelFactoryCreatorB : () -> com.bytedance.assem.arch.viewModel.AssemViewModelFactory {
    override operator fun invoke(): com.bytedance.assem.arch.viewModel.AssemViewModelFactory =
        com.bytedance.assem.arch.viewModel.AssemViewModelFactory()
}
