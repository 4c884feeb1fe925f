/*
 * Returns the view state unchanged; TokoUnlinkSuccessFragment uses it as the state mapper for its
 * view model.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import com.bytedance.assem.arch.viewModel.ViewState

internal object TokoUnlinkSuccessIdentity : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
