/*
 * Passes a view state back unchanged, for use wherever a state mapping function is expected.
 */
package com.selralin.seller.business.chatting.setting

import com.bytedance.assem.arch.viewModel.ViewState

object ChatSavedReplyIdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
