package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState as h_2

/**
 * Leaves the configuration unchanged; passes the receiver straight through.
 */
object IdentityAssemConfig : (h_2) -> h_2 {
    override fun invoke(receiver: h_2): h_2 {
        return receiver
    }
}
