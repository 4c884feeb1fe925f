/*
 * A singleton ViewState mapper that hands back its input unchanged.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import com.bytedance.assem.arch.viewModel.ViewState

object Identity : (ViewState) -> ViewState {

    override fun invoke(viewState: ViewState): ViewState {
        // The same instance is returned, with no copy.
        return viewState
    }
}
