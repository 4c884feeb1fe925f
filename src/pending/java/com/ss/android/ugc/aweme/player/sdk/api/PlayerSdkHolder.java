/*
 * Returns ApiFactory.INSTANCE, which therefore must be assignable to PlayerSettings for this to
 * compile.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import settings.ApiFactory;

public final class PlayerSdkHolder {
    public static PlayerSettings getPlayerConfig() {
        return ApiFactory.INSTANCE;
    }
}
