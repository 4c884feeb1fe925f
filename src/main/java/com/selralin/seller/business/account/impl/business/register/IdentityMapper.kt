/*
 * State mapper that returns the same ViewState instance it receives, unchanged.
 */
package com.selralin.seller.business.account.impl.business.register

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityMapper : ((ViewState) -> ViewState) {

    override fun invoke(vs: ViewState): ViewState {
        return vs
    }
}
