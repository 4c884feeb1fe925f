/*
 * Static notification points paired one to one with PlayerEventListener's default callbacks: each
 * takes the listener first, then that callback's arguments in the same order. Every body is empty,
 * so a default callback has no effect. Code placed in any method here runs for every listener that
 * does not override the matching callback, with that listener passed in as context.
 */
package app.player.api;

import player.config.FailInfo;
import player.config.MaskInfo;
import player.config.PlayInfo;
import player.config.RenderInfo;
import resolution.Resolution2;

import java.util.Map;

import org.json.JSONObject;

public final class PlayerEventNotifier {
    /**
     * The position is an int, matching onSeekStart.
     */
    public static void notifySeekStart(PlayerEventListener listener, String tag, int position, float speed) {
    }
    public static void notifyBufferedPercent(PlayerEventListener listener, String tag, long pos, int percent) {
    }
    public static void notifyPlayProgressChange(PlayerEventListener listener, String tag, long pos, long duration) {
    }
    /**
     * Target of onStopPlay and takes only the tag; notifyPlayStop serves onPlayStop and also takes
     * JSON data and PlayInfo.
     */
    public static void notifyStopPlay(PlayerEventListener listener, String tag) {
    }
    public static void notifyBuffering(PlayerEventListener listener, String tag, boolean loaded, PlayInfo info) {
    }
    public static void notifyRetryOnError(PlayerEventListener listener, String tag, FailInfo info) {
    }
    public static void notifySpeedChanged(PlayerEventListener listener, String tag, float speed) {
    }
    public static void notifyCompleteLoaded(PlayerEventListener listener, String tag, boolean loaded) {
    }
    /**
     * Target of onDecoderBuffering; notifyBuffering serves onBuffering with identical parameters.
     */
    public static void notifyDecoderBuffering(PlayerEventListener listener, String tag, boolean loaded, PlayInfo info) {
    }
    public static void notifyLoopPlay(PlayerEventListener listener, String tag, int mode) {
    }
    public static void notifySeekEnd(PlayerEventListener listener, String tag, boolean success) {
    }
    public static void notifyPlayPrepared(PlayerEventListener listener, String tag) {
    }
    public static void notifyVideoSizeChanged(PlayerEventListener listener, String tag, int width, int height) {
    }
    public static void notifyPreparePlay(PlayerEventListener listener, String tag, PlayInfo info) {
    }
    public static void notifyLiveRenderFirstFrame(PlayerEventListener listener, String tag, RenderInfo info) {
    }
    /**
     * Receives the raw event code and JSONObject from onPlayerInternalEvent unchanged.
     */
    public static void notifyPlayerInternalEvent(PlayerEventListener listener, String tag, int event, JSONObject data) {
    }
    public static void notifyBufferedTimeMs(PlayerEventListener listener, String tag, long time) {
    }
    public static void notifyVideoBitrateChanged(PlayerEventListener listener, String tag, Resolution2 state, int mode) {
    }
    public static void notifyPlayCompleted(PlayerEventListener listener, String tag, int mode) {
    }
    public static void notifyPlayStop(PlayerEventListener listener, String tag, JSONObject data, PlayInfo info) {
    }
    /**
     * The only method here without a tag, mirroring onFrameAboutToBeRendered.
     */
    public static void notifyFrameAboutToBeRendered(PlayerEventListener listener, int format, long frameId, long timestamp, Map<Integer, String> data) {
    }
    public static void notifyPlayFailed(PlayerEventListener listener, String tag, FailInfo fail, PlayInfo info) {
    }
    /**
     * Target of onPlayPause and takes only the tag.
     */
    public static void notifyPlayPause(PlayerEventListener listener, String tag) {
    }
    /**
     * Target of onPausePlay, which carries PlayInfo; keep the two pause paths apart when adding
     * code.
     */
    public static void notifyPause(PlayerEventListener listener, String tag, PlayInfo info) {
    }
    /**
     * Target of onMaskInfoCallback.
     */
    public static void notifyMaskInfo(PlayerEventListener listener, String tag, MaskInfo info) {
    }
    /**
     * Target of onPlayCompletedFirstTime, separate from notifyPlayCompleted, which takes an int
     * mode instead of PlayInfo.
     */
    public static void notifyPlayCompletedFirstTime(PlayerEventListener listener, String tag, PlayInfo info) {
    }
    public static void notifyPreRenderSessionMissed(PlayerEventListener listener, String tag) {
    }
    /**
     * Target of onResumePlay.
     */
    public static void notifyResume(PlayerEventListener listener, String tag, PlayInfo info) {
    }
    public static void notifyVideoSecondFrame(PlayerEventListener listener, String tag) {
    }
    public static void notifyRenderFirstFrame(PlayerEventListener listener, String tag, RenderInfo info) {
    }
    public static void notifyPlaying(PlayerEventListener listener, String tag, PlayInfo info) {
    }
    /**
     * Target of onPlayPrepare; notifyPlayPrepared and notifyPreparePlay serve the other two
     * prepare events.
     */
    public static void notifyPlayPrepare(PlayerEventListener listener, String tag) {
    }
    public static void notifyPlayRelease(PlayerEventListener listener, String tag) {
    }
}
