/*
 * One-argument function that returns the given ViewState unchanged, the very same instance.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.reset_password

import kotlin.jvm.internal.Lambda
import com.bytedance.assem.arch.viewModel.ViewState

object ScopeIdentityFunctionTwo : Lambda<ViewState>(1), (ViewState) -> ViewState {
    override fun invoke(it: ViewState): ViewState {
        return it
    }
}
