package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.Message2;

import im.client.ClientContext;

/**
 * Deletes a conversation's last shown message from the message table and tells the message store;
 * the conversation is then read again.
 */
final class DeleteMessageTask {
    private final ClientContext client;

    DeleteMessageTask(ClientContext client) {
        this.client = client;
    }

    void run(String conversationId) {
        Message2 message = client.getStorage().getStatsCollector().getCoreServices().getHeartbeatMode().findLastShowMessage(conversationId);
        if (message == null) {
            return;
        }
        if (client.getStorage().getStatsCollector().getCoreServices().getHeartbeatMode().deleteByUuid(message.getUuid())) {
            client.getStorage().getMessageStore().onDeleteMessage(message);
            client.getStorage().getEventBus().refreshConversation(conversationId);
        }
    }
}
