/*
 * Static counterparts of BitrateSelector's three methods, each taking the selector first. None
 * reads its arguments: startPlayback returns 1, releaseSession does nothing and buildSource
 * returns null, so callers must handle a null source.
 */
package app.player.api;

import androidx.annotation.Nullable;

import com.ss.android.ugc.playerkit.simapicommon.model.VideoUrlModel;

import xc1.BitRate;
import xd1.BitRateWrapper;

import java.util.List;

public final class PlayerSessionUtil {
    public static int startPlayback(BitrateSelector selector, VideoUrlModel model, String key, boolean enabled, long startTime, int mode, String tag, float speed, int width, int height, BitRate bitRate) {
        return 1;
    }
    public static void releaseSession(BitrateSelector selector) {
    }
    @Nullable
    public static BitRateWrapper buildSource(BitrateSelector selector, VideoUrlModel model, List list, int mode, boolean enabled, BitrateSelector.BitrateSelectorListener listener) {
        return null;
    }
}
