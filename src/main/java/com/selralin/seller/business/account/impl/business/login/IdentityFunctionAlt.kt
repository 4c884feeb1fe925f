/*
 * The same identity mapping on ViewState: invoke hands back the very state object it received.
 */
package com.selralin.seller.business.account.impl.business.login

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.internal.Lambda

object IdentityFunctionAlt : Lambda<ViewState>(1), Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState = state
}
