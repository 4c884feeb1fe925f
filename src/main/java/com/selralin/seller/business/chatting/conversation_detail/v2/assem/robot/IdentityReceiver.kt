package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as h_2

/**
 * Returns its argument unchanged, so the receiver passes through with no transformation.
 */
object IdentityReceiver : (h_2) -> h_2 {
    override operator fun invoke(p1: h_2): h_2 = p1
}
