/*
 * Returns each view state unchanged, as a mapping that does nothing.
 */
package com.selralin.seller.business.chatting.conversation_list.assem

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityMapper : Function1<ViewState, ViewState> {
        override fun invoke(p0: ViewState): ViewState = p0
    }
