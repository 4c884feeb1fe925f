/*
 * Holds cache limits with preset values for a parent ObvaTiaBuilder and turns them into a
 * HeaderProvider.HeaderItem.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

import header.HeaderProvider;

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
     * The argument order must match the HeaderProvider.HeaderItem constructor: maxCount, minCount,
     * maxFiles, maxBytes.
     */
    HeaderProvider.HeaderItem build() {
        // Each call makes a new item from the current field values.
        return new HeaderProvider.HeaderItem(maxCount, minCount, maxFiles, maxBytes);
    }
}
