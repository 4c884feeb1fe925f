/*
 * Returns each ViewState unchanged; one shared object serves as a no-op state mapping.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityMapper : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
