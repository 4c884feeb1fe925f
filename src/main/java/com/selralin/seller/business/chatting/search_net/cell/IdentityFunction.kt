/*
 * A single shared object that returns the view state it is given, unchanged.
 */
package com.selralin.seller.business.chatting.search_net.cell

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunction : Function1<ViewState, ViewState> {

    override fun invoke(state: ViewState): ViewState = state
}
