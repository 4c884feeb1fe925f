/*
 * Supplies a new AssemViewModelFactory each time it is invoked, as a stateless zero-argument
 * function object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.internal.Lambda

object AssemFactoryProvider : Lambda<AssemViewModelFactory>(0), () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory =
        AssemViewModelFactory()
}
