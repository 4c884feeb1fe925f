/*
 * Returns the given view state itself, unchanged and not copied, as an identity mapping.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelState

internal object ViewModelIdentity : (ViewModelState) -> ViewModelState {

    override fun invoke(t: ViewModelState): ViewModelState {
        return t
    }
}
