package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.internal.Lambda

/**
 * a function that does nothing, like 'x -> x'
 */
object IdentityFunction : Lambda<ViewState>(1), (ViewState) -> ViewState {
    /**
     * Returns the same ViewState instance it receives, so any state passed through it is left
     * unchanged.
     */
    override fun invoke(p1: ViewState): ViewState {
        return p1
    }
}
