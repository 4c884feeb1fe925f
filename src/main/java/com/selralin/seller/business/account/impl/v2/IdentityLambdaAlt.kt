/*
 * A one-argument function that hands back its ViewState argument as is.
 */
package com.selralin.seller.business.account.impl.v2

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.internal.Lambda

object IdentityLambdaAlt : Lambda<ViewState>(1), Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState = state
}
