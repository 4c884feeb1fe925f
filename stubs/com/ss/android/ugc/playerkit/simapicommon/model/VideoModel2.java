// Stand-in for the player kit's video model: a video's primary source config and the fallback one.
package com.ss.android.ugc.playerkit.simapicommon.model;

import java.util.ArrayList;
import java.util.List;

import sdk.JsonParser;

public class VideoModel2 {
    private final PlayerConfig primaryConfig;
    private final PlayerConfig fallbackConfig;
    /** The URL sets and bit rates that the video's play info lists; none until the kit reads them. */
    private VideoUrlModel playUrlModel;
    private VideoUrlModel backupUrlModel;
    private VideoUrlModel fallbackUrlModel;
    private final List<BitRateModel> bitRateModels = new ArrayList<>();
    private JsonParser playbackInfo;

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

    public VideoUrlModel getPlayUrlModel() {
        return playUrlModel;
    }

    public VideoUrlModel getBackupUrlModel() {
        return backupUrlModel;
    }

    public VideoUrlModel getFallbackUrlModel() {
        return fallbackUrlModel;
    }

    public List<BitRateModel> getBitRateModels() {
        return bitRateModels;
    }

    public JsonParser getPlaybackInfo() {
        return playbackInfo;
    }
}
