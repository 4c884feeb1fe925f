package app.player.api;

import com.ss.android.ugc.aweme.player.sdk.api.OnPreRenderListener;

import player.config.FailInfo;
import player.config.MaskInfo;
import player.config.PlayInfo;
import player.config.RenderInfo;
import resolution.Resolution2;

import java.util.Map;

import org.json.JSONObject;

/**
 * Extends OnPreRenderListener, so implementers must also supply its callbacks. Every callback here
 * except onFrameAboutToBeRendered takes the player tag first.
 */
public interface PlayerEventListener extends OnPreRenderListener {
    void onVideoSecondFrame(String tag);
    void onPlaying(String tag, PlayInfo info);
    /**
     * No tag argument. Frame data arrives as a map keyed by Integer.
     */
    void onFrameAboutToBeRendered(int format, long frameId, long timestamp, Map<Integer, String> data);
    /**
     * Separate from onPlayPause(tag). Implementers must handle both pause callbacks.
     */
    void onPausePlay(String tag, PlayInfo info);
    void onPlayCompleted(String tag, int mode);
    void onBufferedTimeMs(String tag, long time);
    void onDecoderBuffering(String tag, boolean loaded, PlayInfo info);
    void onSeekStart(String tag, int position, float speed);
    void onRenderFirstFrame(String tag, RenderInfo info);
    void onMaskInfoCallback(String tag, MaskInfo info);
    void onPreparePlay(String tag, PlayInfo info);
    void onLoopPlay(String tag, int mode);
    void onVideoBitrateChanged(String tag, Resolution2 state, int mode);
    void onLiveRenderFirstFrame(String tag, RenderInfo info);
    /**
     * Separate from onStopPlay(tag). This one also carries a JSON payload and PlayInfo.
     */
    void onPlayStop(String tag, JSONObject data, PlayInfo info);
    void onPlayCompletedFirstTime(String tag, PlayInfo info);
    void onPlayProgressChange(String tag, long pos, long duration);
    void onResumePlay(String tag, PlayInfo info);
    /**
     * Receives both a position and an int percentage.
     */
    void onBufferedPercent(String tag, long pos, int percent);
    void onPreRenderSessionMissed(String tag);
    void onPlayPause(String tag);
    void onSeekEnd(String tag, boolean success);
    void onVideoSizeChanged(String tag, int width, int height);
    void onCompleteLoaded(String tag, boolean loaded);
    void onPlayFailed(String tag, FailInfo fail, PlayInfo info);
    /**
     * Event code and JSON payload are passed through without being typed here.
     */
    void onPlayerInternalEvent(String tag, int event, JSONObject data);
    void onPlayPrepared(String tag);
    void onSpeedChanged(String tag, float speed);
    void onPlayRelease(String tag);
    void onBuffering(String tag, boolean loaded, PlayInfo info);
    void onPlayPrepare(String tag);
    void onRetryOnError(String tag, FailInfo info);
    /**
     * Tag-only stop callback, distinct from onPlayStop.
     */
    void onStopPlay(String tag);
}
