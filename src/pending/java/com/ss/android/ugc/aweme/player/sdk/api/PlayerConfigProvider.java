/*
 * Returns the PortraitService singleton typed as PortraitProvider, marked @NonNull for callers.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import androidx.annotation.NonNull;

import app.player2.PortraitService;

public final class PlayerConfigProvider {
    @NonNull
    public static PortraitProvider getPortraitService() {
        return PortraitService.getInstance();
    }
}
