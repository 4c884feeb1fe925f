/*
 * One shared function that hands back any ViewState unchanged, for places that expect a state
 * mapper.
 */
package com.selralin.seller.business.setting.shop

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {
    override operator fun invoke(viewState: ViewState): ViewState {
        return viewState
    }
}
