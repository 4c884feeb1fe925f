/*
 * Creates a fresh AssemViewModelFactory on every invoke, though the supplier itself is a
 * singleton.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemFragmentFactoryProvider:() -> AssemViewModelFactory{
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
