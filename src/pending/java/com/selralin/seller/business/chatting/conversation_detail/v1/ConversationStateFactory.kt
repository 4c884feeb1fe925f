/*
 * Supplies a HybridCardStore, exposed as an AssemStore of HybridCardRepository, whenever it is
 * invoked; invoke delegates to createState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.arch.core.AssemStore
import com.selralin.seller.business.chatting.conversation_detail.v1.data.HybridCardRepository
import com.selralin.seller.business.chatting.conversation_detail.v1.data.HybridCardStore

internal object ConversationStateFactory : Function0<AssemStore<HybridCardRepository>> {

    override fun invoke(): AssemStore<HybridCardRepository> = createState()

    fun createState(): AssemStore<HybridCardRepository> {
        // Every call yields a new instance; nothing is kept here.
        return HybridCardStore();
    }
}
