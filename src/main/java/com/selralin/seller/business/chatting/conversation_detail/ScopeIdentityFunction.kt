package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.functions.Function1
import com.bytedance.assem.arch.viewModel.ViewState

// Hands back the receiver state unchanged.
object ScopeIdentityFunction : Function1<ViewState, ViewState> {
    /**
     * Returns its argument untouched, the same instance passed in.
     */
    override fun invoke(state: ViewState): ViewState = state
}
