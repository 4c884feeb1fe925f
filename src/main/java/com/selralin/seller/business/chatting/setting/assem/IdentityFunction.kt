/*
 * Returns the ViewState it receives unchanged, as a function object.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState = state
}
