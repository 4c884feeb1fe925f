package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.Conversation;

import im.client.ClientContext;

/**
 * Moves the read index (v2) of one inbox's conversations up to the given index: each conversation
 * read below it takes the index and is handed on to the store's listeners.
 */
final class ReadIndexTask {
    private final ClientContext client;

    ReadIndexTask(ClientContext client) {
        this.client = client;
    }

    void run(int inboxType, long readIndexV2) {
        for (Conversation conversation : client.getStorage().getEventBus().getConversationList()) {
            if (conversation.getInboxType() == inboxType && conversation.getReadIndexV2() < readIndexV2) {
                conversation.setReadIndexV2(readIndexV2);
                client.getStorage().getEventBus().dispatchConversation(conversation, 0);
            }
        }
    }
}
