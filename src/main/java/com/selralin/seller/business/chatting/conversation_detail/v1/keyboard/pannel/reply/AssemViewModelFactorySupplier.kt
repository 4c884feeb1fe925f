/*
 * Stateless singleton returning a newly constructed AssemViewModelFactory per call, the same as
 * AssemViewModelFactoryMaker, so callers never share a factory through it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object AssemViewModelFactorySupplier : Lambda<AssemViewModelFactory>(0), Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
