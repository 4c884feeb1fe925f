package com.bytedance.im.core.internal.link.handler;

import im.client.ClientContext;

/**
 * Resets the client (logs out and in again), keeping its database and cursors.
 */
final class ResetTask {
    private final ClientContext client;

    ResetTask(ClientContext client) {
        this.client = client;
    }

    void run() {
        client.reset(false, false);
    }
}
