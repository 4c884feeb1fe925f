/*
 * An enable switch paired with a dimension bitrate configuration for curve use.
 */
package com.ss.android.ugc.aweme.simkit.api;

import dimension.DimensionBitrateConfig;

public interface IDimensionBitrateCurveConfig {
    boolean enable();

    DimensionBitrateConfig config();
}
