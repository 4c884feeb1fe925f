/*
 * Identity mapping that returns the given ViewState instance unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.report

import com.bytedance.assem.arch.viewModel.ViewState

object SelfReturnFunction : (ViewState) -> ViewState {
    override fun invoke(p1: ViewState): ViewState {
        return p1
    }
}
