package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import im.client.ClientContext

/**
 * The conversation ranks by its last message's time (its sort order, which the conversation list orders by after the
 * pinned ones): a newer [time] moves it up, an older one leaves it.
 */
fun updateLastRankUpdateTime(conversation: Conversation, clientContext: ClientContext, time: Long, message: Message2) {
    if (time > conversation.sortOrder) conversation.sortOrder = time
}
