package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.viewModel.ViewState as h_2

/**
 * Identity function: the receiver is passed through unchanged.
 */
object ReceiverIdentity : (h_2) -> h_2 {
	override fun invoke(receiver: h_2): h_2 {
		return receiver
	}
}
