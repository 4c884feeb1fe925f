/*
 * Returns the given view state unchanged, as one shared instance wherever a state-mapping function
 * is expected.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.functions.Function1

object IdentityFunction : Function1<ViewState, ViewState> {
    override fun invoke(p1: ViewState): ViewState {
        return p1
    }
}
