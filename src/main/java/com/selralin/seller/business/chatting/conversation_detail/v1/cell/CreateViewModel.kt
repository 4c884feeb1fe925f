/*
 * A no-argument function object that builds a ViewModelHolder typed to ConversationDetailState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.functions.Function0

object CreateViewModel : Function0<ViewModelHolder<ConversationDetailState>> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        // Nothing is cached, so each invocation returns a new holder.
        return ViewModelHolder()
    }
}
