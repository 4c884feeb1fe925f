/*
 * Static helpers whose parameter lists pair a listener with the arguments of OnUIPlayListener
 * callbacks. Every helper except unwrapListener has an empty body, so a call reads none of its
 * arguments, never reaches the listener, and accepts null for any of them. The Legacy-suffixed
 * helpers are deprecated too, and most of them drop the url, as the deprecated listener overloads
 * do.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import java.util.Map;

import org.json.JSONObject;

import player.config.FailInfo;
import player.config.MaskInfo;
import player.config.PlayInfo;
import player.config.RenderInfo;
import resolution.Resolution2;

public final class PlayerUIPlayNotifier {

    @Deprecated
    public static void notifyPlayProgressLegacy(OnUIPlayListener listener, float progress) {
    }

    /**
     * Arguments line up with onPlayProgressChange(String, long, long).
     */
    public static void notifyPlayProgressChanged(OnUIPlayListener listener, String url, long position, long duration) {
    }

    public static void notifyPlayCompleted(OnUIPlayListener listener, String url) {
    }

    public static void notifyPlayRelease(OnUIPlayListener listener, String url) {
    }

    /**
     * This helper and the next two take the arguments of the onPlayStop overloads that add a
     * JSONObject, a JSONObject with a PlayInfo, or a boolean.
     */
    public static void notifyPlayStopWithStats(OnUIPlayListener listener, String url, JSONObject stats) {
    }

    public static void notifyPlayStopWithStatsInfo(OnUIPlayListener listener, String url, JSONObject stats, PlayInfo playInfo) {
    }

    public static void notifyPlayStopFlagged(OnUIPlayListener listener, String url, boolean completed) {
    }

    /**
     * Arguments line up with onPlayerInternalEvent(String, int, JSONObject).
     */
    public static void notifyPlayerInternalEvent(OnUIPlayListener listener, String url, int eventType, JSONObject extras) {
    }

    public static void notifyPlayPrepared(OnUIPlayListener listener, String url) {
    }

    public static void notifyPlayPreparedInfo(OnUIPlayListener listener, String url, PlayInfo playInfo) {
    }

    public static void notifyPlayPrepare(OnUIPlayListener listener, String url) {
    }

    @Deprecated
    public static void notifyPlayPrepareLegacy(OnUIPlayListener listener, String url) {
    }

    /**
     * Arguments line up with onPreparePlay(String, PlayInfo).
     */
    public static void notifyPlayPreparing(OnUIPlayListener listener, String url, PlayInfo playInfo) {
    }

    /**
     * Arguments line up with onRenderFirstFrame(String, RenderInfo); the Legacy form below drops
     * the url, like the deprecated overload.
     */
    public static void notifyRenderFirstFrame(OnUIPlayListener listener, String url, RenderInfo renderInfo) {
    }

    @Deprecated
    public static void notifyRenderFirstFrameLegacy(OnUIPlayListener listener, RenderInfo renderInfo) {
    }

    @Deprecated
    public static void notifyRenderFirstFrameResumeLegacy(OnUIPlayListener listener, String url) {
    }

    @Deprecated
    public static void notifyRenderReadyLegacy(OnUIPlayListener listener, PlayInfo playInfo) {
    }

    public static void notifyRenderReady(OnUIPlayListener listener, String url) {
    }

    /**
     * Has the shape of onPlaying(String, PlayInfo).
     */
    public static void notifyPlayStartedInfo(OnUIPlayListener listener, String url, PlayInfo playInfo) {
    }

    /**
     * Has the shape of onPlayFailed(String, FailInfo).
     */
    public static void notifyPlayFailed(OnUIPlayListener listener, String url, FailInfo failInfo) {
    }

    @Deprecated
    public static void notifyPlayFailedLegacy(OnUIPlayListener listener, FailInfo failInfo) {
    }

    public static void notifyBufferingFlagged(OnUIPlayListener listener, String url, boolean buffering) {
    }

    /**
     * Arguments line up with onSeekStart(String, int, float).
     */
    public static void notifySeekStart(OnUIPlayListener listener, String url, int position, float fromProgress) {
    }

    public static void notifySpeedChanged(OnUIPlayListener listener, String url, float speed) {
    }

    public static void notifyPlayPause(OnUIPlayListener listener, String url) {
    }

    /**
     * Arguments line up with onVideoBitrateChanged(String, Resolution2, int).
     */
    public static void notifyBitrateChanged(OnUIPlayListener listener, String url, Resolution2 resolution, int kbps) {
    }

    /**
     * Returns null for every argument, so a caller must check the result for null before
     * dereferencing it.
     */
    public static OnUIPlayListener unwrapListener(OnUIPlayListener listener) {
        return null;
    }

    public static void notifyStopPlay(OnUIPlayListener listener, String url) {
    }

    /**
     * Arguments line up with onBufferedPercent(String, long, int).
     */
    public static void notifyBufferedPercent(OnUIPlayListener listener, String url, long positionMs, int percent) {
    }

    public static void notifyVideoSizeChanged(OnUIPlayListener listener, String url, int width, int height) {
    }

    public static void notifyBufferedTimeMs(OnUIPlayListener listener, String url, long timeMs) {
    }

    public static void notifyBuffering(OnUIPlayListener listener, String url, boolean buffering) {
    }

    public static void notifyBufferingInfo(OnUIPlayListener listener, String url, boolean buffering, PlayInfo playInfo) {
    }

    @Deprecated
    public static void notifyBufferingLegacy(OnUIPlayListener listener, boolean buffering) {
    }

    public static void notifyDecoderBuffering(OnUIPlayListener listener, String url, boolean buffering) {
    }

    public static void notifyCompleteLoaded(OnUIPlayListener listener, String url, boolean fullyLoaded) {
    }

    public static void notifyCompleteLoadedInfo(OnUIPlayListener listener, String url, boolean fullyLoaded, PlayInfo playInfo) {
    }

    @Deprecated
    public static void notifyCompleteLoadedLegacy(OnUIPlayListener listener, boolean fullyLoaded) {
    }

    /**
     * statInfo is a raw Map here, so a map of any key and value types is accepted, while the
     * listener method declares Map<Integer, String>.
     */
    public static void notifyFrameAboutToBeRendered(OnUIPlayListener listener, int trackType, long timestampUs, long deltaUs, Map statInfo) {
    }

    public static void notifyLiveRenderFirstFrame(OnUIPlayListener listener, String url, RenderInfo renderInfo) {
    }

    /**
     * Arguments line up with onLoopPlay(String, int).
     */
    public static void notifyLoopPlay(OnUIPlayListener listener, String url, int loopCount) {
    }

    /**
     * Arguments line up with onMaskInfoCallback(String, MaskInfo).
     */
    public static void notifyMaskInfo(OnUIPlayListener listener, String url, MaskInfo maskInfo) {
    }

    public static void notifyPausePlay(OnUIPlayListener listener, String url) {
    }

    public static void notifyPausePlayInfo(OnUIPlayListener listener, String url, PlayInfo playInfo) {
    }

    public static void notifyPlayCompletedFirstTime(OnUIPlayListener listener, String url) {
    }

    /**
     * Arguments line up with onPlayCompleted(String, int).
     */
    public static void notifyPlayCompletedCount(OnUIPlayListener listener, String url, int count) {
    }

    public static void notifyPlayCompletedFirst(OnUIPlayListener listener, String url) {
    }

    public static void notifyPlayCompletedFirstInfo(OnUIPlayListener listener, String url, PlayInfo playInfo) {
    }

    /**
     * Arguments line up with onRetryOnError(String, FailInfo).
     */
    public static void notifyRetryOnError(OnUIPlayListener listener, String url, FailInfo failInfo) {
    }

    public static void notifyRetryOnErrorInfo(OnUIPlayListener listener, String url, FailInfo failInfo, PlayInfo playInfo) {
    }

    @Deprecated
    public static void notifyRetryOnErrorLegacy(OnUIPlayListener listener, FailInfo failInfo) {
    }

    public static void notifySeekEnd(OnUIPlayListener listener, String url) {
    }

    public static void notifyResumePlay(OnUIPlayListener listener, String url) {
    }

    public static void notifyResumePlayInfo(OnUIPlayListener listener, String url) {
    }
}
