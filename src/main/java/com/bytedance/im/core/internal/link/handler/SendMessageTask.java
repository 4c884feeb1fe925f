package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.Message2;

import callback.Callback2;
import im.client.ClientContext;

/**
 * Sends a message through the use-case center; a message to a stranger is not resent on its own.
 * With [updateConversation] its conversation is read again afterwards.
 */
final class SendMessageTask {
    private final ClientContext client;

    private final boolean stranger;

    private final Callback2<Message2> callback;

    SendMessageTask(ClientContext client, boolean stranger, Callback2<Message2> callback) {
        this.client = client;
        this.stranger = stranger;
        this.callback = callback;
    }

    void send(Message2 message, boolean updateConversation) {
        client.getStorage().getTaskRunner().sendMessage(message, stranger, callback);
        if (updateConversation) {
            client.getStorage().getEventBus().refreshConversation(message.getConversationId());
        }
    }
}
