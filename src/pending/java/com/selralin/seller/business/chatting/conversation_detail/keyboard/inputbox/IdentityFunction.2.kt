/*
 * Supplies a state mapping that returns its ViewState argument as is, so applying it never changes
 * any state.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Passes the state through unchanged.
 */
object IdentityFunction : (ViewState) -> ViewState {

    override operator fun invoke(viewState: ViewState): ViewState = viewState

}
