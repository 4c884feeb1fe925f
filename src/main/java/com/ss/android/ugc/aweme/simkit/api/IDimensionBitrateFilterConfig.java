/*
 * An enable switch paired with a dimension bitrate configuration for filtering.
 */
package com.ss.android.ugc.aweme.simkit.api;

import dimension.DimensionBitrateConfig;

public interface IDimensionBitrateFilterConfig {
    boolean enable();

    DimensionBitrateConfig config();
}
