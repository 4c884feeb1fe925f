/*
 * Reloads the conversation through the conversation view model; AssignCallback launches it after a
 * successful assignment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import kotlinx.coroutines.CoroutineScope

class OnAssignedCoroutine(private val v: ChatInputAssemV2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        v.getConversationViewModel().reloadConversation()
    }
}
