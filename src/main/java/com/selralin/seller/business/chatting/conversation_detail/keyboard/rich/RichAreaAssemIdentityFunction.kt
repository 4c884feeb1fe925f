/*
 * Supplies a stateless singleton function that returns any ViewState unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import com.bytedance.assem.arch.viewModel.ViewState

object RichAreaAssemIdentityFunction : Function1<ViewState, ViewState> {
    /**
     * Returns the very same instance, never a copy.
     */
    override fun invoke(state: ViewState): ViewState = state
}
