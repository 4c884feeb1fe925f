/*
 * Identity transform: invoke(s) returns s, the same ViewState reference it was given.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import kotlin.jvm.internal.Lambda
import com.bytedance.assem.arch.viewModel.ViewState

object IdentityFunctionD : Lambda<ViewState>(1), Function1<ViewState, ViewState> {
    override fun invoke(state: ViewState): ViewState = state
}
