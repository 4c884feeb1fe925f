/*
 * Adds the conversation status's value to event params under the key "status".
 */
package com.selralin.seller.business.chatting.conversation_list.container

import com.bytedance.i18n.magellan.infra.event_sender.params.EventParams

class StatusEventPutter(private val status: ConversationStatus) : (EventParams) -> Unit {
    override fun invoke(p1: EventParams) {
        p1.add("status", status.value)
    }
}
