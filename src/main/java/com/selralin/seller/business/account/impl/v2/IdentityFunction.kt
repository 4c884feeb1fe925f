/*
 * Shared function that returns the given view state unchanged, wherever a state mapper is
 * required.
 */
package com.selralin.seller.business.account.impl.v2

import kotlin.jvm.internal.Lambda
import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : Lambda<ViewState>(1), (ViewState) -> ViewState {

    override fun invoke(it: ViewState): ViewState {
        return it
    }
}
