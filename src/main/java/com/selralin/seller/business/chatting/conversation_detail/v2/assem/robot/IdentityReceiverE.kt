/*
 * Maps each ViewState to itself, so applying it leaves state exactly as received.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityReceiverE : (ViewState) -> ViewState {
    override operator fun invoke(p1: ViewState): ViewState = p1
}
