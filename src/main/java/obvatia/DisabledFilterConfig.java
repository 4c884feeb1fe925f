/*
 * Supplies a dimension bitrate filter setting that is turned off, with config() returning null
 * instead of a config object.
 */
package obvatia;

import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateFilterConfig;

import dimension.DimensionBitrateConfig;

public class DisabledFilterConfig implements IDimensionBitrateFilterConfig {
    @Override
    public boolean enable() {
        return false;
    }

    @Override
    public DimensionBitrateConfig config() {
        return null;
    }
}
