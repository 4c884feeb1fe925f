/*
 * Binds the conversation list tip assem to the tip slot container id, so the slot builder gets
 * both the assem to create and where to place it.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import com.bytedance.assem.arch.core.UISlotAssemBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.selralin.seller.business.chatting.conversation_list.tip.ConversationListTipAssem

object TipSlotConfigurer : (UISlotAssemBuilder) -> Unit {
    override fun invoke(it: UISlotAssemBuilder) {
        it.setAssem(ConversationListTipAssem::class)
        it.setContainerId(ChatResources.id.conversation_list_tip_slot)
    }
}
