package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.Conversation;

import im.client.ClientContext;

/**
 * Marks the conversations of one inbox read: those with unread messages, or every one of them.
 */
final class ReadTask {
    private final ClientContext client;

    private final int inboxType;

    ReadTask(ClientContext client, int inboxType) {
        this.client = client;
        this.inboxType = inboxType;
    }

    void run() {
        runAll(false);
    }

    void runAll(boolean all) {
        for (Conversation conversation : client.getStorage().getEventBus().getConversationList()) {
            if (conversation.getInboxType() == inboxType && (all || conversation.getUnreadCount() > 0)) {
                new MarkConversationReadHandler(client).markConversationReadLatest(conversation.getConversationId());
            }
        }
    }
}
