/*
 * Implements ConversationValidator by rejecting, with a logged reason, conversations whose id is
 * null, whose last shown message is missing while checkLastShowMessage is on, whose last shown
 * index is not above minIndex, or that are one-to-one chats without a positive peer user id.
 */
package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.model.ConversationIdParser
import com.bytedance.im.core.model.Message2
import im.client.ClientContext
import im.client.ConversationValidator

class ValidConversationChecker(private val clientContext: ClientContext): ConversationValidator {
    
    override fun isValidConversation(
        isGroupChat: Boolean,
        conversationId: String?,
        lastShowMessage: Message2?,
        minIndex: Long
    ): Boolean {
        // The peer id is parsed before the null-id check, so the parser also receives null ids.
        val toUserId = ConversationIdParser.getToUserId(conversationId, clientContext.config.uid)
        return when {
            conversationId == null -> {
                clientContext.taskQueue.info(TAG, "conversationId is null")
                false
            }
            lastShowMessage == null && clientContext.options.checkLastShowMessage -> {
                clientContext.taskQueue.info(TAG, "convId = $conversationId lastShowMessage is null")
                false
            }
            (lastShowMessage?.index ?: 0L) <= minIndex -> {
                // A missing message counts as index 0, so with minIndex 0 or above a null
                // lastShowMessage is rejected here even when checkLastShowMessage is off.
                clientContext.taskQueue.info(TAG, "convId = $conversationId lastShowMessage index is less than minIndex")
                false
            }
            !isGroupChat && toUserId <= 0 -> {
                clientContext.taskQueue.info(TAG, "convId = $conversationId toUserId is invalid")
                false
            }
            else -> true
        }
    }
    
    companion object {
        private const val TAG = "ValidConversationChecker"
    }
}
