package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message2;

import callback.Callback2;
import im.client.ClientContext;

/**
 * A conversation's latest shown message: its uuid, or with [count] the conversation's unread
 * count; a conversation without one answers null.
 */
final class LatestMessageQuery {
    private LatestMessageQuery() {
    }

    static void query(ClientContext client, String conversationId, boolean count, Callback2<String> callback) {
        if (count) {
            Conversation conversation = client.getStorage().getConversationCache().loadConversation(conversationId);
            callback.onSuccess(conversation == null ? null : String.valueOf(conversation.getUnreadCount()));
            return;
        }
        Message2 message = client.getStorage().getStatsCollector().getCoreServices().getHeartbeatMode().findLastShowMessage(conversationId);
        callback.onSuccess(message == null ? null : message.getUuid());
    }
}
