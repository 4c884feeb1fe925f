package com.bytedance.im.core.internal.link.handler;

import im.client.ClientContext;
import response.ImResponse;

/**
 * A message pushed straight down the link: the client stores messages from its inbox pulls, so the
 * pushed message's inbox is pulled.
 */
final class NewDirectPushNotify implements ImResponse.Handler {
    private final ClientContext client;

    NewDirectPushNotify(ClientContext client) {
        this.client = client;
    }

    @Override
    public void handle(ImResponse response) {
        client.getStorage().getTaskRunner().pullInbox(response.getInboxType());
    }
}
