/*
 * Acts as a zero-argument supplier of AssemViewModelFactory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0

object AssemViewModelFactoryProvider2 : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        // Each call builds a new factory; no instance is cached on this object.
        return AssemViewModelFactory()
    }
}
