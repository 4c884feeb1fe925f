/*
 * Callback contract for player events, most of them carrying the player tag so one listener can
 * tell several players apart. Each default method hands itself and its arguments to the
 * PlayerEventNotifier method for the same event, so behaviour added there reaches every listener
 * that keeps the default. Events span the prepare, play, pause, resume, stop and release
 * lifecycle, as well as buffering, seeking, first-frame rendering, size and bitrate changes,
 * completion, retries and failure.
 */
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
 * Extends OnPreRenderListener. Each callback does nothing unless overridden (its body is the
 * notifier's of the same event). Every callback here
 * except onFrameAboutToBeRendered takes the player tag first.
 */
public interface PlayerEventListener extends OnPreRenderListener {
    default void onVideoSecondFrame(String tag) {
        PlayerEventNotifier.notifyVideoSecondFrame(this, tag);
    }
    default void onPlaying(String tag, PlayInfo info) {
        PlayerEventNotifier.notifyPlaying(this, tag, info);
    }
    /**
     * With no tag among its arguments, a listener attached to several players cannot tell from
     * this call alone which player is about to render the frame.
     */
    default void onFrameAboutToBeRendered(int format, long frameId, long timestamp, Map<Integer, String> data) {
        PlayerEventNotifier.notifyFrameAboutToBeRendered(this, format, frameId, timestamp, data);
    }
    /**
     * Separate from onPlayPause(tag).
     */
    default void onPausePlay(String tag, PlayInfo info) {
        // Forwards to notifyPause, not notifyPlayPause; an implementer that wants both pause
        // signals must override both methods.
        PlayerEventNotifier.notifyPause(this, tag, info);
    }
    /**
     * Receives an int mode, as onLoopPlay does; onPlayCompletedFirstTime is a separate event that
     * carries PlayInfo instead.
     */
    default void onPlayCompleted(String tag, int mode) {
        PlayerEventNotifier.notifyPlayCompleted(this, tag, mode);
    }
    default void onBufferedTimeMs(String tag, long time) {
        PlayerEventNotifier.notifyBufferedTimeMs(this, tag, time);
    }
    /**
     * Takes the same arguments as onBuffering but routes to notifyDecoderBuffering, so overriding
     * one does not cover the other.
     */
    default void onDecoderBuffering(String tag, boolean loaded, PlayInfo info) {
        PlayerEventNotifier.notifyDecoderBuffering(this, tag, loaded, info);
    }
    /**
     * The position arrives as an int here, while onPlayProgressChange and onBufferedPercent carry
     * positions as long.
     */
    default void onSeekStart(String tag, int position, float speed) {
        PlayerEventNotifier.notifySeekStart(this, tag, position, speed);
    }
    default void onRenderFirstFrame(String tag, RenderInfo info) {
        PlayerEventNotifier.notifyRenderFirstFrame(this, tag, info);
    }
    default void onMaskInfoCallback(String tag, MaskInfo info) {
        // Forwards to notifyMaskInfo; the listener and notifier names differ.
        PlayerEventNotifier.notifyMaskInfo(this, tag, info);
    }
    default void onPreparePlay(String tag, PlayInfo info) {
        PlayerEventNotifier.notifyPreparePlay(this, tag, info);
    }
    default void onLoopPlay(String tag, int mode) {
        PlayerEventNotifier.notifyLoopPlay(this, tag, mode);
    }
    default void onVideoBitrateChanged(String tag, Resolution2 state, int mode) {
        PlayerEventNotifier.notifyVideoBitrateChanged(this, tag, state, mode);
    }
    default void onLiveRenderFirstFrame(String tag, RenderInfo info) {
        PlayerEventNotifier.notifyLiveRenderFirstFrame(this, tag, info);
    }
    /**
     * Distinct from onStopPlay, which gets only the tag; this one also carries JSON data and
     * PlayInfo and routes to notifyPlayStop.
     */
    default void onPlayStop(String tag, JSONObject data, PlayInfo info) {
        PlayerEventNotifier.notifyPlayStop(this, tag, data, info);
    }
    default void onPlayCompletedFirstTime(String tag, PlayInfo info) {
        PlayerEventNotifier.notifyPlayCompletedFirstTime(this, tag, info);
    }
    default void onPlayProgressChange(String tag, long pos, long duration) {
        PlayerEventNotifier.notifyPlayProgressChange(this, tag, pos, duration);
    }
    default void onResumePlay(String tag, PlayInfo info) {
        // Forwards to notifyResume, whose name drops the Play suffix.
        PlayerEventNotifier.notifyResume(this, tag, info);
    }
    default void onBufferedPercent(String tag, long pos, int percent) {
        PlayerEventNotifier.notifyBufferedPercent(this, tag, pos, percent);
    }
    default void onPreRenderSessionMissed(String tag) {
        PlayerEventNotifier.notifyPreRenderSessionMissed(this, tag);
    }
    default void onPlayPause(String tag) {
        PlayerEventNotifier.notifyPlayPause(this, tag);
    }
    default void onSeekEnd(String tag, boolean success) {
        PlayerEventNotifier.notifySeekEnd(this, tag, success);
    }
    default void onVideoSizeChanged(String tag, int width, int height) {
        PlayerEventNotifier.notifyVideoSizeChanged(this, tag, width, height);
    }
    default void onCompleteLoaded(String tag, boolean loaded) {
        PlayerEventNotifier.notifyCompleteLoaded(this, tag, loaded);
    }
    default void onPlayFailed(String tag, FailInfo fail, PlayInfo info) {
        PlayerEventNotifier.notifyPlayFailed(this, tag, fail, info);
    }
    /**
     * Generic hook: the event is an int code and the data a JSONObject, both passed through
     * unchanged.
     */
    default void onPlayerInternalEvent(String tag, int event, JSONObject data) {
        PlayerEventNotifier.notifyPlayerInternalEvent(this, tag, event, data);
    }
    /**
     * onPlayPrepare and onPlayPrepared are separate events with separate notifier methods, as is
     * onPreparePlay, which also carries PlayInfo.
     */
    default void onPlayPrepared(String tag) {
        PlayerEventNotifier.notifyPlayPrepared(this, tag);
    }
    default void onSpeedChanged(String tag, float speed) {
        PlayerEventNotifier.notifySpeedChanged(this, tag, speed);
    }
    default void onPlayRelease(String tag) {
        PlayerEventNotifier.notifyPlayRelease(this, tag);
    }
    default void onBuffering(String tag, boolean loaded, PlayInfo info) {
        PlayerEventNotifier.notifyBuffering(this, tag, loaded, info);
    }
    default void onPlayPrepare(String tag) {
        PlayerEventNotifier.notifyPlayPrepare(this, tag);
    }
    default void onRetryOnError(String tag, FailInfo info) {
        PlayerEventNotifier.notifyRetryOnError(this, tag, info);
    }
    default void onStopPlay(String tag) {
        PlayerEventNotifier.notifyStopPlay(this, tag);
    }
}
