package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.proto.IMCMD;

import callback.Callback2;
import im.client.ClientContext;

/**
 * Loads a conversation for its message list, or deletes a conversation from memory and the
 * conversation table.
 */
final class MessageTask {
    private final ClientContext client;

    private final Callback2<Conversation> callback;

    MessageTask(ClientContext client) {
        this(client, null);
    }

    MessageTask(ClientContext client, Callback2<Conversation> callback) {
        this.client = client;
        this.callback = callback;
    }

    /**
     * The conversation comes from the conversation store (memory, then the table); the load's
     * figures are logged with the time it took since [startTime].
     */
    void load(int localAdded, String conversationId, long startTime, int preload, long now, boolean fromUser) {
        client.getTaskQueue().info("MessageTask", "load " + conversationId + ", localAdded:" + localAdded + ", preload:" + preload
                + ", fromUser:" + fromUser + ", cost:" + (now - startTime));
        client.getStorage().getEventBus().fetchConversation(conversationId, IMCMD.GET_MESSAGES_BY_CONVERSATION.getValue(), callback);
    }

    void delete(String conversationId) {
        client.getStorage().getEventBus().removeConversationById(conversationId);
        client.getStorage().getStatsCollector().getCoreServices().getTransport().deleteConversation(conversationId);
    }
}
