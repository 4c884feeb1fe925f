/*
 * Passes a ViewState through untouched; the same object that goes in comes back out.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelArguments
import kotlin.jvm.functions.Function1

object ViewModelIdentityFunctionB : Function1<ViewModelArguments, ViewModelArguments> {
    override fun invoke(it: ViewModelArguments): ViewModelArguments {
        return it
    }
}
