/*
 * Configuration lambda for a UiSlotAssemBuilder: it assigns the chat keyboard slot id and
 * registers ChatKeyboardAssem as the class to build in that slot.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.bytedance.assem.arch.core.UiSlotAssemBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardAssem

internal object ChatKeyboardSlotConfigurer : (UiSlotAssemBuilder) -> Unit {
      override fun invoke(uiSlotAssem: UiSlotAssemBuilder) {
        uiSlotAssem.setSlotId(ChatResources.Ids.chatKeyboardSlot)
        uiSlotAssem.setAssemClass(ChatKeyboardAssem::class)
      }
}
