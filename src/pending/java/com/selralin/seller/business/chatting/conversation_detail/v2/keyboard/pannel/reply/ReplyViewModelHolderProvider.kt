/*
 * Supplies a separate ViewModelHolder for QuickReplyListState on every invocation; no holder is
 * reused.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import kotlin.jvm.functions.Function0

object ReplyViewModelHolderProvider : Function0<ViewModelHolder<QuickReplyListState>> {
    override fun invoke() = ViewModelHolder<QuickReplyListState>()
}
