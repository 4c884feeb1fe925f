package com.ss.android.ugc.aweme.simkit.config.builder;

import cache.CacheStrategy;

/**
 * Only the four count and size limits reach the built config; enabled and diskEnabled are never
 * passed to it.
 */
public class CacheConfigBuilder {
    private ObvaTiaBuilder builder;
    private int maxCount = 100;
    private int minCount = 0;
    private int maxFiles = 5;
    private int maxBytes = 819200;
    private boolean enabled = false;
    boolean diskEnabled = false;

    CacheConfigBuilder(ObvaTiaBuilder builder) {
        this.builder = builder;
    }

    /**
     * The argument order must match the CacheStrategy.Config constructor: maxCount, minCount,
     * maxFiles, maxBytes.
     */
    CacheStrategy.Config build() {
        return new CacheStrategy.Config(maxCount, minCount, maxFiles, maxBytes);
    }
}
