/*
 * Supplies a new AssemViewModelFactory per call through Function0.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

internal object AssemViewModelFactoryCreator : Function0<AssemViewModelFactory> {

    override fun invoke(): AssemViewModelFactory {
        // No instance is cached or shared.
        return AssemViewModelFactory()
    }

}
