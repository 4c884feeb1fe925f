/*
 * Returns the ViewState it receives unchanged, acting as a pass-through state mapping.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityReceiver : (ViewState) -> ViewState {
    override operator fun invoke(p1: ViewState): ViewState = p1
}
