/*
 * A single shared state mapper that hands back the given ViewState unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState

object MoreCellIdentity : Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
