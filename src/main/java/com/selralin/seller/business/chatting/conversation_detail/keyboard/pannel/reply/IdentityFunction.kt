/*
 * Singleton identity mapping on ViewState that hands back the very state it receives.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {

    override fun invoke(receiver: ViewState): ViewState {
        return receiver
    }
}
