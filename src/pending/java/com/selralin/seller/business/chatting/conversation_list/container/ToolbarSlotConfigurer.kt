/*
 * Sets the toolbar assem class and its toolbar slot container id on a slot builder, the same
 * pattern the tip slot uses.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import com.bytedance.assem.arch.core.UISlotAssemBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources

object ToolbarSlotConfigurer : (UISlotAssemBuilder) -> Unit {
    override fun invoke(it: UISlotAssemBuilder) {
        it.setAssem(ConversationListToolbarAssem::class)
        it.setContainerId(ChatResources.id.conversation_list_toolbar_slot)
    }
}
