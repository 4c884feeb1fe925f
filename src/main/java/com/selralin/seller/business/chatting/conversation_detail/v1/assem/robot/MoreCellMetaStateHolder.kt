/*
 * Hands out a fresh, empty ViewModelHolder typed for ConversationMetaState on every call; the
 * object itself keeps no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import conversationmeta.ConversationMetaState
import kotlin.jvm.functions.Function0

internal object MoreCellMetaStateHolder : Function0<ViewModelHolder<ConversationMetaState>>{
  override fun invoke(): ViewModelHolder<ConversationMetaState>
      = ViewModelHolder()
}
