package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.functions.Function1
import com.bytedance.assem.arch.viewModel.ViewState

// Hands back the receiver state unchanged.
object ReceiverIdentityFunction : Function1<ViewState, ViewState> {
    /**
     * Returns the same instance, so callers that compare states by identity see no change.
     */
    override fun invoke(state: ViewState): ViewState = state
}
