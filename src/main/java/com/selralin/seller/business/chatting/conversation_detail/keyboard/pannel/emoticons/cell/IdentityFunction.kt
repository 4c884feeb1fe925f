/*
 * Singleton function that returns its ViewState argument unchanged, usable wherever a state
 * mapping is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {

    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
