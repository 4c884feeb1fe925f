/*
 * Produces the default super-resolution ABR settings as an SrConfigV2 for a parent ObvaTiaBuilder.
 * The constructor runs build once and keeps the result, and each build call assembles a new object
 * from fixed values.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

import androidx.annotation.Nullable;

import app.jsb.music.SrConfigV2;

import java.util.Map;

public class AbrConfigBuilder {
    /**
     * Non-null once the constructor returns; later build calls return new objects and leave this
     * field as it is.
     */
    @Nullable
    SrConfigV2 config;
    private ObvaTiaBuilder builder;
    boolean enableHdr = true;
    int maxHeight = 720;
    int maxWidth = 1440;
    int level = 1;
    boolean fallback = false;

    int bitrate;
    boolean useCache;
    AbrConfigBuilder(ObvaTiaBuilder builder){
        this.builder = builder;
        this.config = build();
    }
    public  SrConfigV2 build() {
        SrConfigV2 config = new SrConfigV2();
        config.bandwidthDiscountFactor = 0.19f;
        config.scaleFactor = 1.0f;
        // keys are video resolutions
        Map<Integer, Long> melverenJniTimeOutMs = config.melverenJniTimeOutMs;
        melverenJniTimeOutMs.put(Integer.valueOf(360), 3600L);
        melverenJniTimeOutMs.put(Integer.valueOf(480), 3600L);
        melverenJniTimeOutMs.put(Integer.valueOf(540), 3600L);
        melverenJniTimeOutMs.put(Integer.valueOf(720), 3600L);
        Map<Integer, Long> initialOffsetMs = config.initialOffsetMs;
        initialOffsetMs.put(Integer.valueOf(360), 0L);
        initialOffsetMs.put(Integer.valueOf(480), 0L);
        initialOffsetMs.put(Integer.valueOf(540), 0L);
        initialOffsetMs.put(Integer.valueOf(720), 0L);
        config.srEnabled = true;
        config.srForced = false;
        config.resolutionCheckEnabled = true;
        config.strategy = 1;
        return config;
    }
}
