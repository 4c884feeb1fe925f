package com.bytedance.im.core.internal.link.handler;

import im.client.ClientContext;

/**
 * Marks one conversation read through the client's use-case center.
 */
final class MarkConversationReadHandler {
    private final ClientContext client;

    MarkConversationReadHandler(ClientContext client) {
        this.client = client;
    }

    /**
     * Up to the conversation's latest message.
     */
    void markConversationReadLatest(String conversationId) {
        client.getStorage().getTaskRunner().markConversationRead(conversationId, null);
    }

    /**
     * With the given mutation id (the read's time).
     */
    void markConversationRead(String conversationId, long mutationId) {
        client.getStorage().getTaskRunner().markConversationRead(conversationId, mutationId);
    }
}
