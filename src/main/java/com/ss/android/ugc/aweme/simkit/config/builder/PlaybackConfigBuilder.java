/*
 * Collects playback settings, most with preset values, for a parent ObvaTiaBuilder. The setters
 * return this builder for chaining, and build registers the builder with the parent and returns
 * the parent so configuration continues there.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

import java.util.List;

import logging.Logger2;
import player.session.PlayConfig;

public class PlaybackConfigBuilder {
    float threshold = -12f;
    com.ss.android.ugc.playerkit.model.VideoFactoryConfig playerConfig;
    boolean lowLatency = false;
    int bufferMs = 200;
    List<String> hosts;
    /**
     * Each builder starts with its own new PlayConfig.
     */
    PlayConfig extras = new PlayConfig();
    boolean autoPlay = true;
    boolean loop = false;
    int speed = 1;
    int timeoutMs = 5000;
    int retryCount = 1;
    boolean debug = false;
    int offset = 0;
    int startPosition = 0;
    /**
     * The default logger writes to the platform log.
     */
    Logger2.BaseLogger logger = new Logger2.BaseLogger();
    private ObvaTiaBuilder builder;

    /**
     * Only stores the parent; the builder is handed to it in build, not here.
     */
    PlaybackConfigBuilder(ObvaTiaBuilder builder){
        this.builder = builder;
    }
    public PlaybackConfigBuilder setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }
    public PlaybackConfigBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }
    public ObvaTiaBuilder build() {
        builder.setPlayerConfigBuilder(this);
        return builder;
    }
}
