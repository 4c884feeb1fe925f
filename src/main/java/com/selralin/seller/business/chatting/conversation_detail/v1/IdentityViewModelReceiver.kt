/*
 * Identity function over ViewModelBuilder values, usable wherever a receiver-transform function is
 * required but no change is wanted.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelBuilder

/**
 * A singleton object, so one shared instance serves every caller.
 */
object IdentityViewModelReceiver : Function1<ViewModelBuilder, ViewModelBuilder> {
    fun identity(receiver: ViewModelBuilder): ViewModelBuilder = receiver
    /**
     * Returns its argument unchanged, the same reference.
     */
    override fun invoke(it: ViewModelBuilder): ViewModelBuilder {
        return identity(it)
    }
}
