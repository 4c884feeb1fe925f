/*
 * A stateless singleton function that returns the result of ViewModelBinder() as the StateStore
 * for ConversationDetailState each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.functions.Function0

object StubVmHolderFactory : Function0<StateStore<ConversationDetailState>> {
    override fun invoke(): StateStore<ConversationDetailState> = ViewModelBinder()
}
