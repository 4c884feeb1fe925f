/*
 * Identity function over ViewState that returns its argument itself on every call.
 */
package com.selralin.seller.business.entry

import com.bytedance.assem.arch.viewModel.ViewState

object SongsTabIdentityConfigHolder : Function1<ViewState, ViewState> {
    override fun invoke(holder: ViewState): ViewState {
        return holder
    }
}
