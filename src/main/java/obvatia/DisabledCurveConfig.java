/*
 * Supplies a dimension bitrate curve setting that is turned off, with config() returning null
 * instead of a config object.
 */
package obvatia;

import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateCurveConfig;

import dimension.DimensionBitrateConfig;

public class DisabledCurveConfig implements IDimensionBitrateCurveConfig {
    @Override
    public boolean enable() {
        return false;
    }

    @Override
    public DimensionBitrateConfig config() {
        return null;
    }
}
