/*
 * Singleton identity function over ViewState that returns the state it receives, unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer

import com.bytedance.assem.arch.viewModel.ViewState

object ReceiverIdentity : Function1<ViewState, ViewState> {
    override fun invoke(s: ViewState): ViewState = s
}
