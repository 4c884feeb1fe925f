/*
 * Provides the StateStore for ConversationDetailState: each invoke builds a new ViewModelBinder,
 * while the shared INSTANCE lets callers reuse this one stateless factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class StateStoreFactory : Lambda<StateStore<ConversationDetailState>>(0),
    Function0<StateStore<ConversationDetailState>> {

    override fun invoke(): StateStore<ConversationDetailState> {
        return ViewModelBinder()
    }

    companion object {
        /**
         * JvmField exposes INSTANCE to Java callers as a plain static field.
         */
        @JvmField
        val INSTANCE = StateStoreFactory()
    }
}
