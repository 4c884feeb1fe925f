/*
 * Invoked with a UI slot builder rather than a content builder, binds the keyboard slot id from
 * the chat resources to the chat keyboard assem class; the object holds no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.bytedance.assem.arch.core.UiSlotAssemBuilder
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.ChatKeyboardAssemV2

internal object UiSlotAssemInitializer : (UiSlotAssemBuilder) -> Unit {
    override operator fun invoke(uiSlotAssem: UiSlotAssemBuilder) {
        uiSlotAssem.setContainerId(ChatResources.Ids.keyboardSlot)
        uiSlotAssem.setAssemClass(ChatKeyboardAssemV2::class)
    }
}
