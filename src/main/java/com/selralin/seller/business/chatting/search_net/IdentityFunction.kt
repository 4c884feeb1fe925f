/*
 * Singleton function that returns the view state it receives unchanged, a no-op state mapping.
 */
package com.selralin.seller.business.chatting.search_net

import kotlin.jvm.internal.Lambda
import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : Lambda<ViewState>(1), (ViewState) -> ViewState {

    override fun invoke(state: ViewState): ViewState {
        return state
    }
}
