/*
 * An identity function over ViewState, imported here as ViewModelArguments, that returns the same
 * receiver object it was given.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelArguments
import kotlin.jvm.internal.Lambda

object ReceiverPassThrough : Lambda<ViewModelArguments>(1), (ViewModelArguments) -> ViewModelArguments {
    override fun invoke(receiver: ViewModelArguments): ViewModelArguments = receiver
}
