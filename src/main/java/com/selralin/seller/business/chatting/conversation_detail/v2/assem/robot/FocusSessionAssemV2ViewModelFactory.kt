/*
 * A zero-argument function object that builds an empty ViewModelHolder for
 * ConversationDetailState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.internal.Lambda

class FocusSessionAssemV2ViewModelFactory : Lambda<ViewModelHolder<ConversationDetailState>>(0), Function0<ViewModelHolder<ConversationDetailState>> {
    override fun invoke(): ViewModelHolder<ConversationDetailState> {
        // Each invoke returns a new holder, and nothing is cached or shared between calls.
        return ViewModelHolder()
    }
}
