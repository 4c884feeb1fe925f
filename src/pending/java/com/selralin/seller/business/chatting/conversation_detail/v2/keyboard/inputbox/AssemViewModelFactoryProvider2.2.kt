/*
 * Builds a fresh AssemViewModelFactory on every call and caches nothing, so no two callers share
 * an instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryProvider2 : () -> AssemViewModelFactory
{
    override fun invoke(): AssemViewModelFactory
    {
        val provider = AssemViewModelFactory()
        return provider
    }
}
