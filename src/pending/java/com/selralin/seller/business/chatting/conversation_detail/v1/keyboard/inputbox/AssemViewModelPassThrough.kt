/*
 * Behaves exactly like AssemViewModelIdentity: the arguments object passed in is returned as the
 * result without modification.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelArguments
import kotlin.jvm.functions.Function1

object AssemViewModelPassThrough : Function1<AssemViewModelArguments, AssemViewModelArguments> {
    override fun invoke(p1: AssemViewModelArguments): AssemViewModelArguments {
        return p1
    }
}
