/*
 * Returns, on each call, the result of ViewModelBinder() typed as a StateStore for
 * ConversationMetaState.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.jvm.functions.Function0
import metastate.ConversationMetaState

object DefaultVmHolderFactory : Function0<StateStore<ConversationMetaState>> {
    override fun invoke(): StateStore<ConversationMetaState> = ViewModelBinder()
}
