/*
 * Every invocation creates a fresh ViewModelBinder and hands it back as the
 * ConversationDetailState StateStore; nothing is cached across invocations.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.functions.Function0

object AssemViewModelFallbackHolder : Function0<StateStore<ConversationDetailState>> {

    override fun invoke(): StateStore<ConversationDetailState> {
        return ViewModelBinder()
    }
}
