/*
 * Singleton identity function over view state: each call returns the very state it was given.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.ViewState

internal object IdentityState : (ViewState) -> ViewState {
  override fun invoke(state: ViewState): ViewState = state
}
