/*
 * Identity mapping that returns the given view state instance unchanged.
 */
package com.selralin.seller.business.chatting.setting

import com.bytedance.assem.arch.viewModel.ViewState

object EditIdentityFunction : (ViewState) -> ViewState {

    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
