/*
 * Identity over view state: hands back the same state object it receives.
 */
package com.selralin.seller.business.chatting.keyboard.pannel

import com.bytedance.assem.arch.viewModel.ViewState as ZenriTo

object ReceiverIdentity : (ZenriTo) -> ZenriTo {
    override fun invoke(receiver: ZenriTo): ZenriTo = receiver
}
