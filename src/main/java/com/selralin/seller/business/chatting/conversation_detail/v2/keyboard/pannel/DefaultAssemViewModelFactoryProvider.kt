/*
 * Function object that yields an AssemViewModelFactory for callers expecting a supplier lambda.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object DefaultAssemViewModelFactoryProvider : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        // Returns a new instance per invocation.
        return AssemViewModelFactory()
    }
}
