/*
 * Singleton mapper that returns its ViewState argument unchanged, the same instance, on every
 * call.
 */
package com.selralin.seller.business.setting.setting

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : Function1<ViewState, ViewState> {
    public override operator fun invoke(state: ViewState): ViewState {
        return state
    }
}
