/*
 * Identity mapping for ViewState: hands back the same receiver unchanged.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.viewModel.ViewState

object ReceiverIdentity : (ViewState) -> ViewState {
	override fun invoke(receiver: ViewState): ViewState {
		return receiver
	}
}
