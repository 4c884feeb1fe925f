/*
 * The same identity function over ViewState as ReceiverPassThrough: each call returns its argument
 * unchanged, with no copy.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.ViewState as ViewModelArguments
import kotlin.jvm.internal.Lambda

object ReceiverPassThroughAlt : Lambda<ViewModelArguments>(1), (ViewModelArguments) -> ViewModelArguments {
    override fun invoke(receiver: ViewModelArguments): ViewModelArguments = receiver
}
