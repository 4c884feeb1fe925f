/*
 * Holds preset preload settings for a parent ObvaTiaBuilder; preloadSize and preloadLimit have no
 * initializer and start at 0.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

public class PreloadConfigBuilder {
    private ObvaTiaBuilder builder;
    int minPreload = 1;
    int maxPreload = 1;
    int timeoutSec = 120;
    int concurrency = 2;
    String scene = "";
    int preloadSize;
    int preloadLimit;
    PreloadConfigBuilder(ObvaTiaBuilder builder){
        this.builder = builder;
    }
}
