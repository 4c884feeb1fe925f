package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.jvm.internal.Lambda

/**
 * a function that does nothing, like 'x -> x'
 */
object IdentityFunction2 : Lambda<ViewState>(1), (ViewState) -> ViewState {
    /**
     * Returns its argument untouched, just like IdentityFunction. It is a separate singleton, so
     * the two are not equal as objects.
     */
    override fun invoke(p1: ViewState): ViewState {
        return p1
    }
}
