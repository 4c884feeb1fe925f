/*
 * Component contract for registering and unregistering listeners that receive conversation tag
 * updates; ConversationTagCommandComponent implements it and keeps the listeners in a set.
 */
package com.selralin.seller.business.chatting.pigeon.component.command

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import conversation2.ConversationTagListener

interface ConversationTagCommandComponentApi : IPigeonComponentApi {
    fun addConversationTagUpdateListener(listener: ConversationTagListener)
    fun removeConversationTagUpdateListener(listener: ConversationTagListener)
}
