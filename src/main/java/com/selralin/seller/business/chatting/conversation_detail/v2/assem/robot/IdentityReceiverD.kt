/*
 * Passes a ViewState straight through, returning the very instance it was given.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityReceiverD : (ViewState) -> ViewState {
    override operator fun invoke(p1: ViewState): ViewState = p1
}
