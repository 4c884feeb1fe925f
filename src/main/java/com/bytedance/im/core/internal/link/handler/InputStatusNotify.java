package com.bytedance.im.core.internal.link.handler;

import im.client.ClientContext;
import response.ImResponse;

/**
 * A peer's typing status: the client keeps no typing state, so the notify is logged.
 */
final class InputStatusNotify implements ImResponse.Handler {
    private final ClientContext client;

    InputStatusNotify(ClientContext client) {
        this.client = client;
    }

    @Override
    public void handle(ImResponse response) {
        String conversationId = response.getBody() == null ? null : response.getBody().conversation_id;
        client.getTaskQueue().info("InputStatusNotify", "input status in " + conversationId);
    }
}
