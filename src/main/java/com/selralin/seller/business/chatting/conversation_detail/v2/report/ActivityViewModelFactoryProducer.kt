/*
 * Creates a new AssemViewModelFactory on every call, using no activity or fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ActivityViewModelFactoryProducer : () -> AssemViewModelFactory {

    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
