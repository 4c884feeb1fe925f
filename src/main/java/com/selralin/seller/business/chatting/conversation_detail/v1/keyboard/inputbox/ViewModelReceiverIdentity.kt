package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState as h_2

/**
 * Identity function over h_2: the receiver comes back unchanged, with no copy made.
 */
object ViewModelReceiverIdentity : Function1<h_2, h_2> {
	override fun invoke(receiver: h_2): h_2 {
		return passThrough(receiver)
	}

	fun passThrough(receiver: h_2): h_2 {
		return receiver
	}
}
