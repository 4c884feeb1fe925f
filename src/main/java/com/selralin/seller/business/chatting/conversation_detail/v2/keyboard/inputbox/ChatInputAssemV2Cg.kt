/*
 * A singleton zero-argument function that creates a new AssemViewModelFactory on every call.
 * Separate invocations therefore never share a factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ChatInputAssemV2Cg : Lambda<AssemViewModelFactory>(0), Function0<AssemViewModelFactory> {

    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
