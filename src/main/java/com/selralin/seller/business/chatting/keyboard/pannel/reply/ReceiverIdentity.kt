/*
 * Identity function over Assem view states: it returns the given state instance unchanged and
 * never builds a new one.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.ViewState as ZenriTo

object ReceiverIdentity : (ZenriTo) -> ZenriTo {
    fun identity(receiver: ZenriTo): ZenriTo = receiver
    override fun invoke(p1: ZenriTo): ZenriTo = identity(p1)
}
