/*
 * Callback contract for playback events, most of them keyed by the url of the media. Many events
 * come in several overloads, and most deprecated variants omit the url. Every method is abstract,
 * so an implementer must define all overloads, the deprecated ones included, and
 * getWrapperedListener hands back another OnUIPlayListener.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import androidx.annotation.Keep;

import java.util.Map;

import org.json.JSONObject;

import player.config.FailInfo;
import player.config.MaskInfo;
import player.config.PlayInfo;
import player.config.RenderInfo;
import resolution.Resolution2;

@Keep
public interface OnUIPlayListener {

    /**
     * The deprecated float overload below carries a single progress value and no url, so a
     * listener that needs the url must rely on this form.
     */
    void onPlayProgressChange(String url, long position, long duration);

    @Deprecated
    void onPlayProgressChange(float progress);

    void onVideoSecondFrame(String url);

    void onVideoSizeChanged(String url, int width, int height);

    void onBufferedPercent(String url, long bufferedTime, int percent);

    void onBufferedTimeMs(String url, long bufferedTime);

    void onPreparePlay(String url, PlayInfo playInfo);

    @Deprecated
    void onPreparePlay(String url);

    void onPlayPrepare(String url);

    void onPlayPrepared(String url);

    void onPlayerInternalEvent(String url, int status, JSONObject json);

    /**
     * onPlaying, onPlayCompleted, onPausePlay and onResumePlay each pair a url-only form with one
     * that carries extra data. They are separate methods, so handling one does not cover the
     * other.
     */
    void onPlaying(String url);

    void onPlaying(String url, PlayInfo info);

    @Deprecated
    void onRenderFirstFrame(RenderInfo info);

    @Deprecated
    void onRenderFirstFrameFromResume(String url);

    void onLiveRenderFirstFrame(String url, RenderInfo info);

    @Deprecated
    void onRenderReady(PlayInfo playInfo);

    void onRenderFirstFrame(String url, RenderInfo info);

    @Deprecated
    void onPlayFailed(FailInfo error);

    void onPlayFailed(String url, FailInfo error);

    void onPlayFailed(String url, FailInfo error, PlayInfo playInfo);

    @Deprecated
    void onBuffering(boolean buffering);

    void onBuffering(String url, boolean buffering);

    void onBuffering(String url, boolean buffering, PlayInfo info);

    @Deprecated
    void onDecoderBuffering(boolean buffering);

    void onDecoderBuffering(String url, boolean buffering);

    void onDecoderBuffering(String url, boolean buffering, PlayInfo info);

    void onCompleteLoaded(String url, boolean fullyLoaded);

    @Deprecated
    void onRetryOnError(FailInfo error);

    void onRetryOnError(String url, FailInfo error);

    void onSeekStart(String url, int position, float speed);

    void onSeekEnd(String url, boolean completed);

    /**
     * onPlayStop and onStopPlay, like onPlayPause and onPausePlay, are distinct methods with
     * similar names, and an implementer must handle each of them separately.
     */
    void onPlayStop(String url);

    void onStopPlay(String url);

    void onLoopPlay(String url, int count);

    void onPlayCompleted(String url);

    void onPlayCompleted(String url, int count);

    void onPlayCompletedFirstTime(String url);

    void onPlayCompletedFirstTime(String url, PlayInfo playInfo);

    void onPausePlay(String url);

    void onPausePlay(String url, PlayInfo playInfo);

    void onResumePlay(String url);

    void onResumePlay(String url, PlayInfo playInfo);

    void onSpeedChanged(String url, float speed);

    void onPlayPause(String url);

    /**
     * With a null second argument, onPlayStop(url, null) resolves to the JSONObject overload,
     * since a primitive boolean cannot take null.
     */
    void onPlayStop(String url, boolean success);

    void onPlayStop(String url, JSONObject stats);

    void onPlayStop(String url, JSONObject stats, PlayInfo playInfo);

    void onVideoBitrateChanged(String url, Resolution2 definition, int bitrate);

    void onPlayRelease(String url);

    /**
     * Unlike most events here, this one carries no url; it takes an int index, two long timestamps
     * and a map of stat strings keyed by Integer.
     */
    void onFrameAboutToBeRendered(int index, long timestampUs, long deltaUs, Map<Integer, String> statInfo);

    void onPreRenderSessionMissed(String url);

    void onMaskInfoCallback(String url, MaskInfo maskInfo);

    OnUIPlayListener getWrapperedListener();
}
