/*
 * Singleton one-argument function that hands back the ViewState it receives, unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityLambda : Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
