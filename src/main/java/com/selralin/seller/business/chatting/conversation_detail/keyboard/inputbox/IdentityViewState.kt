/*
 * Maps any view state to itself, unchanged; one shared instance serves every caller.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityViewState : Function1<ViewState, ViewState> {
    override fun invoke(p1: ViewState): ViewState {
        return p1
    }
}
