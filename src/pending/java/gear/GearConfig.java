/*
 * Holds a gear and bitrate setting read from JSON through Gson field names and exposes it through
 * the BitrateConfig interface.
 */
package gear;

import com.google.gson.annotations.SerializedName;
import android.util.Pair;

import java.util.List;
import java.util.Set;

import bitrate.BitrateConfig;

public class GearConfig implements BitrateConfig {

    @SerializedName("default_gear_name")
    private String defaultGearName;
    @SerializedName("gear_group")
    private Set<String> gearGroup;

    @SerializedName("bitrate_range")
    private List<Double> bitrateRange;
    @SerializedName("default_bitrate")
    private double defaultBitrate;

    @Override
    public Pair<Double, Double> getBitrateInterval() {
        // The list counts as a range only with exactly two entries, read as lower then upper
        // bound: [500.0, 2000.0] gives the pair (500.0, 2000.0), while a missing or three-element
        // list gives null.
        if (bitrateRange == null || bitrateRange.size() != 2) {
            return null;
        }
        return new Pair<>(bitrateRange.get(0), bitrateRange.get(1));
    }

    @Override
    public double getDefaultBitrate() {
        return defaultBitrate;
    }


    @Override
    public String getDefaultGearName() {
        return defaultGearName;
    }

    @Override
    public Set<String> getGearGroup() {
        return gearGroup;
    }

    @Override
    public String toString() {
        return "GearConfig{" +
                "defaultGearName='" + defaultGearName + '\'' +
                ", gearGroup=" + gearGroup +
                '}';
    }
}
