/*
 * A stateless one-argument function that passes any ViewState through untouched wherever a
 * state-mapping function is required.
 */
package com.selralin.seller.business.benchmark.account.detail

import kotlin.jvm.internal.Lambda
import com.bytedance.assem.arch.viewModel.ViewState

// Returns the given state unchanged
object IdentityLambda : Lambda<ViewState>(1), Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState = state;
}
