/*
 * Singleton one-argument function that returns the given ViewState itself, so using it as a state
 * transform leaves the state unchanged.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.internal.Lambda

object IdentityFunction : Lambda<ViewState>(1), (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
