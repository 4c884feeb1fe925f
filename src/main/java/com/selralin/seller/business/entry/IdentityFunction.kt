/*
 * Returns the given ViewState unchanged, and one shared object serves every caller.
 */
package com.selralin.seller.business.entry

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.functions.Function1

object IdentityFunction : Function1<ViewState, ViewState>{
    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
