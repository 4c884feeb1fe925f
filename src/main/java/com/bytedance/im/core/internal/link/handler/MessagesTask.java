package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message2;

import java.util.ArrayList;
import java.util.List;

import callback.Callback2;
import im.client.ClientContext;

/**
 * The given messages of one conversation as the message table holds them now: a message the table
 * has is answered in its stored form, one it lacks as given; messages of other conversations are
 * left out.
 */
final class MessagesTask {
    private final ClientContext client;

    private final Conversation conversation;

    private final Callback2<List<Message2>> callback;

    MessagesTask(ClientContext client, Conversation conversation, Callback2<List<Message2>> callback) {
        this.client = client;
        this.conversation = conversation;
        this.callback = callback;
    }

    void run(List<Message2> localMessages) {
        List<Message2> result = new ArrayList<>();
        for (Message2 message : localMessages) {
            if (conversation == null || !conversation.getConversationId().equals(message.getConversationId())) {
                continue;
            }
            Message2 stored = message.getUuid() == null ? null
                    : client.getStorage().getStatsCollector().getCoreServices().getHeartbeatMode().findByUuid(message.getUuid());
            result.add(stored != null ? stored : message);
        }
        callback.onSuccess(result);
    }
}
