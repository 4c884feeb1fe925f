/*
 * Passes any view state through untouched; the argument itself is the result.
 */
package com.selralin.seller.business.chatting.conversation_list.assem

import com.bytedance.assem.arch.viewModel.ViewState

object IdentityTransform : Function1<ViewState, ViewState> {
        override fun invoke(p0: ViewState): ViewState = p0
    }
