// Stand-in for the player kit's default engine bitrate selector: no bitrate is computed or picked, the engine chooses.
package abr;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import java.util.List;

import bitrate.BitRate;
import urlselect.BitRateWrapper;

public final class BitrateSelectorDefaults {
    private BitrateSelectorDefaults() {
    }

    /** -1: no bitrate computed; the engine picks. */
    public static int calculateBitrate(BitrateSelector selector, PlayerConfig playerConfig, String sourceId, boolean enabled, long speed, int level, String scene, float ratio, int width, int height, BitRate bitRate) {
        return -1;
    }

    /** None picked; the engine picks. */
    public static BitRateWrapper selectBitrate(BitrateSelector selector, PlayerConfig playerConfig, List list, int index, boolean enabled, BitrateSelector.Callback callback) {
        return null;
    }

    public static void reset(BitrateSelector selector) {
    }
}
