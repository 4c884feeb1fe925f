/*
 * Returns a newly built AssemViewModelFactory each time it is invoked, retaining none.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryMakerAlt : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
