/*
 * Identity function over AssemViewModelArguments: invoke returns the same instance it receives, so
 * no argument is added or rewritten.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelArguments
import kotlin.jvm.functions.Function1

object AssemViewModelIdentity : Function1<AssemViewModelArguments, AssemViewModelArguments> {
    override fun invoke(p1: AssemViewModelArguments): AssemViewModelArguments {
        return p1
    }
}
