/*
 * Supplies state stores for ConversationDetailState. The singleton holds no state, so no store is
 * ever shared through it: each invoke allocates its own.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.internal.Lambda
import app.bindings.ViewModelBinder

// 每次调用都新建一个 ViewModelBinder
object NewVmHolderFactory : Lambda<StateStore<ConversationDetailState>>(0),
    Function0<StateStore<ConversationDetailState>> {
    override fun invoke(): StateStore<ConversationDetailState> = ViewModelBinder()
}
