package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.Conversation;

import im.client.ClientContext;

/**
 * Clears a conversation's messages: its minimum index moves past its last message, which deletes
 * the messages below it, and its unread count is cleared.
 */
final class ClearConversationTask {
    private final ClientContext client;

    ClearConversationTask(ClientContext client) {
        this.client = client;
    }

    void run(String conversationId) {
        Conversation conversation = client.getStorage().getConversationCache().loadConversation(conversationId);
        if (conversation == null) {
            return;
        }
        client.getStorage().getStatsCollector().getCoreServices().getHeartbeatMode().updateMinIndex(conversationId, conversation.getLastMessageIndex() + 1);
        client.getStorage().getEventBus().clearUnread(conversationId);
    }
}
