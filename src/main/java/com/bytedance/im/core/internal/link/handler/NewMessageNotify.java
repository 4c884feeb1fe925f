package com.bytedance.im.core.internal.link.handler;

import im.client.ClientContext;
import response.ImResponse;

/**
 * The server's new message notify: the notify's inbox has new messages, so that inbox is pulled.
 */
final class NewMessageNotify implements ImResponse.Handler {
    private final ClientContext client;

    NewMessageNotify(ClientContext client) {
        this.client = client;
    }

    @Override
    public void handle(ImResponse response) {
        client.getStorage().getTaskRunner().pullInbox(response.getInboxType());
    }
}
