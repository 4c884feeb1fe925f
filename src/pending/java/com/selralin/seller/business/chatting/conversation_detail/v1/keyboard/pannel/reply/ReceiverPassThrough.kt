/*
 * Returns the given AssemReceiver unchanged, serving as an identity mapping from receiver to
 * receiver.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemReceiver
import kotlin.jvm.functions.Function1

internal object ReceiverPassThrough : Function1<AssemReceiver, AssemReceiver> {

    override fun invoke(receiver: AssemReceiver): AssemReceiver {
        return receiver
    }
}
