/*
 * Singleton function object that passes any ViewState through as is.
 */
package com.selralin.seller.business.account.impl.v2

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * The identity function.
 */
object IdentityFunction2 : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        // The same instance comes back; nothing is copied.
        return state
    }
}
