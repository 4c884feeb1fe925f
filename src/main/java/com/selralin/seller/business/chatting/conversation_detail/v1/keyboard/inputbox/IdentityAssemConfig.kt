/*
 * Identity transform on ViewState: the input object itself is returned, not a copy.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityAssemConfig : (ViewState) -> ViewState {
    override fun invoke(receiver: ViewState): ViewState {
        return receiver
    }
}
