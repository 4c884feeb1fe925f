package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as h_2

object IdentityReceiverE : (h_2) -> h_2 {
    /**
     * Passes the receiver through untouched, acting as an identity function.
     */
    override operator fun invoke(p1: h_2): h_2 = p1
}
