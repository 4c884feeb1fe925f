/*
 * Stateless function that builds a new AssemViewModelFactory on every call, so callers never share
 * a factory instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.internal.Lambda

object AssemViewModelFactoryCreator : Lambda<AssemViewModelFactory>(0), () -> AssemViewModelFactory {

    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
