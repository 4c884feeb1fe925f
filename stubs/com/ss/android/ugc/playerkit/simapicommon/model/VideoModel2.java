// Stand-in for the player kit's video model: a video's primary source config and the fallback one.
package com.ss.android.ugc.playerkit.simapicommon.model;

public class VideoModel2 {
    private final PlayerConfig primaryConfig;
    private final PlayerConfig fallbackConfig;

    public VideoModel2(PlayerConfig primaryConfig, PlayerConfig fallbackConfig) {
        this.primaryConfig = primaryConfig;
        this.fallbackConfig = fallbackConfig;
    }

    public PlayerConfig getPrimaryConfig() {
        return primaryConfig;
    }

    public PlayerConfig getFallbackConfig() {
        return fallbackConfig;
    }
}
