/*
 * Single-argument function that returns the ViewState passed in, unchanged, as the same object.
 */
package com.selralin.seller.business.account.impl.business.login

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.internal.Lambda

object IdentityFunction : Lambda<ViewState>(1), Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState = state
}
