/*
 * Function object that hands back the AssemViewModelBuilder it receives, unchanged, for places
 * that take a builder-configuring function when nothing needs configuring.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.viewModel.AssemViewModelBuilder

object IdentityReceiverFunction : (AssemViewModelBuilder) -> AssemViewModelBuilder {

    override fun invoke(
        receiver: AssemViewModelBuilder,
    ): AssemViewModelBuilder = identity(receiver)

    fun identity(
        receiver: AssemViewModelBuilder,
    ): AssemViewModelBuilder = receiver
}
