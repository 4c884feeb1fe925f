// Stand-in for the player kit's engine bitrate selector: the bitrate a source starts at and the encoding picked from a list.
package abr;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import java.util.List;

import bitrate.BitRate;
import urlselect.BitRateWrapper;

public interface BitrateSelector {
    /** Asked when the selector picks none itself. */
    interface Callback {
    }

    int calculateBitrate(PlayerConfig playerConfig, String sourceId, boolean enabled, long speed, int level, String scene, float ratio, int width, int height, BitRate bitRate);

    BitRateWrapper selectBitrate(PlayerConfig playerConfig, List list, int index, boolean enabled, Callback callback);

    void reset();
}
