/*
 * Maps a ViewState to itself unchanged, and the shared INSTANCE can be passed wherever a function
 * that selects the whole state is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import com.bytedance.assem.arch.viewModel.ViewState

class ViewStateIdentity : Lambda<ViewState>(1), Function1<ViewState, ViewState> {

    override fun invoke(viewState: ViewState): ViewState {
        return viewState
    }

    companion object {
        @JvmField
        val INSTANCE = ViewStateIdentity()
    }
}
