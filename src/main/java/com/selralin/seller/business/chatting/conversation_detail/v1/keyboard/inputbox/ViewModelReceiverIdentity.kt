package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Identity function over ViewState: the receiver comes back unchanged, with no copy made.
 */
object ViewModelReceiverIdentity : Function1<ViewState, ViewState> {
	override fun invoke(receiver: ViewState): ViewState {
		return passThrough(receiver)
	}

	fun passThrough(receiver: ViewState): ViewState {
		return receiver
	}
}
