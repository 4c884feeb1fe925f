/*
 * A stateless function object that returns the ViewState it is given, the same instance and
 * unchanged.
 */
package com.selralin.seller.business.chatting.setting

import com.bytedance.assem.arch.viewModel.ViewState

object ChatSettingIdentityFunction : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
