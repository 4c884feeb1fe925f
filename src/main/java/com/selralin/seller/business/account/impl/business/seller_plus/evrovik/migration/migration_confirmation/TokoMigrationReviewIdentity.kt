/*
 * Returns the given view state unchanged, so it can stand wherever a state-mapping function is
 * required.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import com.bytedance.assem.arch.viewModel.ViewState

internal object TokoMigrationReviewIdentity : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
