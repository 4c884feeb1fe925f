/*
 * A no-argument function object that returns a new AssemViewModelFactory on every invocation, with
 * nothing cached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0

object CreateViewModelFactory : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
