package com.bytedance.im.core.internal.link.handler;

import im.client.ClientContext;
import response.ImResponse;

/**
 * A business push down the link: nothing in the client takes business pushes, so it is logged.
 */
final class BizDirectPushNotify implements ImResponse.Handler {
    private final ClientContext client;

    BizDirectPushNotify(ClientContext client) {
        this.client = client;
    }

    @Override
    public void handle(ImResponse response) {
        client.getTaskQueue().info("BizDirectPushNotify", "business push for inbox " + response.getInboxType());
    }
}
