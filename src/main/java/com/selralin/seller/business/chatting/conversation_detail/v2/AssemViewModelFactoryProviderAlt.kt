/*
 * Returns a newly built AssemViewModelFactory each time it is invoked and holds no state of its
 * own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0

object AssemViewModelFactoryProviderAlt : Function0<AssemViewModelFactory> {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
