/*
 * Creates a new ViewModelHolder typed to ConversationDetailState on every call; the object itself
 * keeps no reference to earlier holders.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import kotlin.jvm.functions.Function0

object JediViewModelProviderAlt : Function0<ViewModelHolder<ConversationDetailState>> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> = ViewModelHolder()
}
