/*
 * Holds four ratio and scale fields for a parent ObvaTiaBuilder, each starting at -1.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

public class RatioConfigBuilder {
    private ObvaTiaBuilder builder;
    public RatioConfigBuilder(ObvaTiaBuilder builder){
        this.builder = builder;
    }
    float startRatio = -1;
    float endRatio = -1;
    float minScale = -1;
    float maxScale = -1;

}
