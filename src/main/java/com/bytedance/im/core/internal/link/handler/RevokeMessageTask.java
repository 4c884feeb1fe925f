package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.ApiResult;
import com.bytedance.im.core.model.Message2;

import im.client.ClientContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Recalls a conversation's last shown message as the client's user, through the use-case center.
 */
final class RevokeMessageTask {
    private final ClientContext client;

    RevokeMessageTask(ClientContext client) {
        this.client = client;
    }

    void run(String conversationId, Function1<ApiResult, Unit> onResult) {
        Message2 message = client.getStorage().getStatsCollector().getCoreServices().getHeartbeatMode().findLastShowMessage(conversationId);
        if (message != null) {
            client.getStorage().getTaskRunner().recallReceivedMessage(message, String.valueOf(client.getConfig().getUid()), onResult);
        }
    }
}
