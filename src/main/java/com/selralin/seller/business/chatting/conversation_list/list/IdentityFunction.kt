/*
 * Supplies one shared view-state mapping that applies no transformation, for call sites that
 * require some mapping function.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.functions.Function1

// Returns the received value unchanged
object IdentityFunction : Function1<ViewState, ViewState> {
    override fun invoke(viewState: ViewState): ViewState = viewState
}
