package com.selralin.seller.business.chatting.conversation_detail

import kotlin.jvm.functions.Function1
import com.bytedance.assem.arch.viewModel.ViewState

// Hands back the receiver state unchanged.
object LetIdentityFunction : Function1<ViewState, ViewState> {
    /**
     * Identity mapping; the result is the very state object given.
     */
    override fun invoke(state: ViewState): ViewState = state
}
