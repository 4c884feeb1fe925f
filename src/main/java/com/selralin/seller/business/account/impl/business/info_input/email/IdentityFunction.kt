/*
 * A state mapper that returns the ViewState it is given, unchanged, as the same instance.
 */
package com.selralin.seller.business.account.impl.business.info_input.email

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : (ViewState) -> ViewState {

    override fun invoke(viewState: ViewState): ViewState {
        // No copy is made, so changes the caller makes later are seen through this value.
        return viewState
    }
}
