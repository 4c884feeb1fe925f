/*
 * Identity function over AssemViewModelOwner: it returns its argument unchanged, usable wherever a
 * one-argument owner-mapping function is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelOwner
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object HandleIdentity : Lambda<AssemViewModelOwner>(1), Function1<AssemViewModelOwner, AssemViewModelOwner> {
    override fun invoke(input: AssemViewModelOwner): AssemViewModelOwner = input
}
