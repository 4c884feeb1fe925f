package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import vmscope.ViewState

/**
 * Passes the state through unchanged.
 */
object IdentityFunction : (ViewState) -> ViewState {

    override operator fun invoke(viewState: ViewState): ViewState = viewState

}
