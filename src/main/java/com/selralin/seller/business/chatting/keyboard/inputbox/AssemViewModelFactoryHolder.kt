/*
 * Although this is a singleton object, it builds a new AssemViewModelFactory on every invoke and
 * caches nothing.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object AssemViewModelFactoryHolder : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
