package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as h_2

/**
 * Identity function: hands back the same receiver it was given.
 */
object IdentityReceiverD : (h_2) -> h_2 {
    override operator fun invoke(p1: h_2): h_2 = p1
}
