/*
 * Same identity mapping as HandleIdentity: takes an AssemViewModelOwner and returns that very
 * instance, creating nothing.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModelOwner
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object HandleIdentityAlt : Lambda<AssemViewModelOwner>(1), Function1<AssemViewModelOwner, AssemViewModelOwner> {
    override fun invoke(input: AssemViewModelOwner): AssemViewModelOwner = input
}
