/*
 * Creates a fresh AssemViewModelFactory on each call, so no factory instance is reused between
 * calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ReportViewModelFactoryHolder : () -> AssemViewModelFactory {

    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
