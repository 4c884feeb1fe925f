/*
 * Bitrate selection contract for a VideoUrlModel: startPlayback takes the playback parameters and
 * returns an int, releaseSession takes none, and buildSource turns a BitRateModel list into a
 * BitRateWrapper or null while consulting a listener.
 */
package app.player.api;

import androidx.annotation.Nullable;

import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoUrlModel;

import gear.SrCurve;
import xc1.BitRate;
import xd1.BitRateWrapper;

import java.util.List;

public interface BitrateSelector {
    int startPlayback(VideoUrlModel model, String key, boolean enabled, long startTime, int mode, String tag, float speed, int width, int height, BitRate bitRate);
    void releaseSession();
    @Nullable
    BitRateWrapper buildSource(VideoUrlModel model, List<BitRateModel> list, int mode, boolean enabled, BitrateSelectorListener listener);
    /**
     * Like buildSource, but the listener is also handed an SrCurve.
     */
    public interface BitrateSelectorListener {
        @Nullable
        BitRateWrapper provideSource(VideoUrlModel model, List<BitRateModel> list, SrCurve curve, int mode, boolean enabled);
    }
}
