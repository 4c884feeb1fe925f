/*
 * Starts assigning the current conversation when the enter params are for a history conversation.
 * It maps that conversation to unassigned conversation info, starts message-list loading and calls
 * ChatSender.assignConversation. AssignCallback then stops loading, and either reloads the
 * conversation or closes the screen. Any other kind of enter params does nothing.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.Context
import com.selralin.seller.business.chatting.assignment.ChatSender
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.conversation_list.model.ConversationListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class InitUiCoroutine(
    private val v: ChatInputAssemV2,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the scope was cancelled before this ran, it returns without reading any state.
        if (!scope.isActive) {
            return
        }

        val enterParams = v.getConversationViewModel().getEnterParams()

        // Any other enter params type gives null here, and every later step is then skipped.
        val conversation = (enterParams as? ConversationDetailEnterParams.HistoryConversationEnterParams)
            ?.conversation

        // Only history conversations can be turned into an unassigned conversation to assign.
        val conversationInfo = conversation?.let { ConversationListItem.ConversationInfoMapper.toUnassignedConversationInfo(it) }

        if (conversationInfo != null) {
            // Loading starts only when there is something to assign; the callback stops it.
            v.getMessageListViewModel().startLoading()
            // Besides the info, the conversation id and participant id are passed separately,
            // together with the string "ChatLayer" and the assem itself.
            ChatSender.assignConversation(
                context,
                conversationInfo,
                conversationInfo.conversationId,
                conversationInfo.participantId,
                "ChatLayer",
                v,
                AssignCallback(v)
            )
        }
    }
}
