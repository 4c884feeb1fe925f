/*
 * Each invoke constructs a new AssemViewModelFactory with no arguments, and the object itself
 * holds no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0

object AssemViewModelFactoryCreator : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
