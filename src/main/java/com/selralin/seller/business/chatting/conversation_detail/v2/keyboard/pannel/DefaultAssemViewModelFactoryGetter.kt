/*
 * Supplies an AssemViewModelFactory when invoked as a plain function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object DefaultAssemViewModelFactoryGetter : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        // A fresh factory is constructed on every call, never reused.
        return AssemViewModelFactory()
    }
}
