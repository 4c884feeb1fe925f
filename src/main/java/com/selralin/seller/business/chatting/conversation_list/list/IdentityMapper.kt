/*
 * Maps a ViewState to itself, returning the very same instance unchanged.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import com.bytedance.assem.arch.viewModel.ViewState

internal object IdentityMapper : Function1<ViewState, ViewState> {

    override fun invoke(state: ViewState): ViewState = state
}
