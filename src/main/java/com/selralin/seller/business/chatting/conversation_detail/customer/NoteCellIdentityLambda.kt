/*
 * Singleton function that returns the given view state itself, unchanged and uncopied.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import com.bytedance.assem.arch.viewModel.ViewState

object NoteCellIdentityLambda : (ViewState) -> ViewState {

    override fun invoke(it: ViewState): ViewState {
        return it
    }
}
