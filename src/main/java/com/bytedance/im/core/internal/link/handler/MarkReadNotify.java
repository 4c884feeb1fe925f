package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.proto.MessageBody;

import im.client.ClientContext;
import response.ImResponse;

/**
 * A conversation read elsewhere (another device of the user): its messages up to the notify's
 * index are marked read and its unread count is cleared.
 */
final class MarkReadNotify implements ImResponse.Handler {
    private final ClientContext client;

    MarkReadNotify(ClientContext client) {
        this.client = client;
    }

    @Override
    public void handle(ImResponse response) {
        MessageBody body = response.getBody();
        if (body == null || body.conversation_id == null || body.index_in_conversation == null) {
            return;
        }
        client.getStorage().getStatsCollector().getCoreServices().getHeartbeatMode().markMessagesRead(body.conversation_id, body.index_in_conversation);
        client.getStorage().getEventBus().clearUnread(body.conversation_id);
    }
}
