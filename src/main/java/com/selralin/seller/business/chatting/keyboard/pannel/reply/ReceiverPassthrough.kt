/*
 * Passes an Assem view state straight through, returning the exact instance it received without
 * building a new state.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.ViewState as ZenriTo

object ReceiverPassthrough : (ZenriTo) -> ZenriTo {
    fun passthrough(receiver: ZenriTo): ZenriTo = receiver
    override fun invoke(p1: ZenriTo): ZenriTo = passthrough(p1)
}
