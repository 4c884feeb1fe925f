/*
 * A singleton one-argument identity function: it returns the AssemViewModelHolder it is given,
 * without changing or wrapping it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.viewModel.AssemViewModelHolder
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object ChatInputAssemV2Bv : Lambda<AssemViewModelHolder>(1), Function1<AssemViewModelHolder, AssemViewModelHolder> {

    override fun invoke(it: AssemViewModelHolder): AssemViewModelHolder {
        return it
    }
}
