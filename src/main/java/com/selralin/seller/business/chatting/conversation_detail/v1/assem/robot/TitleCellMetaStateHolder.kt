/*
 * Creates a new, empty ViewModelHolder for ConversationDetailState on each call, holding no state
 * of its own between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.functions.Function0

internal object TitleCellMetaStateHolder : Function0<ViewModelHolder<ConversationDetailState>> {
  override fun invoke(): ViewModelHolder<ConversationDetailState> =
      ViewModelHolder()
}
