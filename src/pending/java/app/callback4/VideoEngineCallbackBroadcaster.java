/*
 * Lets one VideoEngineCallback slot of the video engine feed many registered callbacks. Most event
 * methods hand dispatch a lambda that captures the event arguments and calls a matching private
 * static helper, which forwards the call to one listener. dispatch walks the copy-on-write
 * snapshot and skips nulls. The two methods that return values combine listener results instead:
 * the encrypted local time comes from the first listener that gives a non-empty string, and
 * surface setting reports 1 if any listener consumed the surface. The two-argument playback-state
 * update and the playback-time update are not forwarded and only run the interface defaults.
 */
package app.callback4;

import android.text.TextUtils;
import android.view.Surface;

import com.ss.texturerender.VideoSurface;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.model.PlayerStateInfo;

import java.util.Map;

public class VideoEngineCallbackBroadcaster extends CallbackList<VideoEngineCallback> implements VideoEngineCallback {

    /**
     * Asks listeners in registration order and stops at the first answer that is neither null nor
     * empty, so later listeners are not called. For example, if the first returns null and the
     * second a non-empty string, the second's string is returned and a third is never asked. With
     * no listeners, or no usable answer, the result is null.
     */
    @Override
    public String getEncryptedLocalTime() {
        for (VideoEngineCallback callback : items) {
            if (callback != null) {
                String time = callback.getEncryptedLocalTime();
                if (!TextUtils.isEmpty(time)) return time;
            }
        }
        return null;
    }

    /**
     * Each helper takes the event arguments plus one listener. That way the dispatch lambda only
     * captures the arguments, and the same call is repeated for every listener in the snapshot.
     */
    private static void notifyABRPredictBitrate(int mediaType, int bitrate, VideoEngineCallback callback) {
        callback.onABRPredictBitrate(mediaType, bitrate);
    }

    /**
     * Every listener gets the same mediaType and bitrate. dispatch has no try/catch, so an
     * exception thrown by one listener propagates out and the listeners after it are skipped.
     */
    @Override
    public void onABRPredictBitrate(int mediaType, int bitrate) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyABRPredictBitrate(mediaType, bitrate, c));
    }

    /**
     * The same Map instance is passed to every listener, so a change one listener makes to it is
     * visible to the listeners called after it.
     */
    private static void notifyAVBadInterlaced(Map info, VideoEngineCallback callback) {
        callback.onAVBadInterlaced(info);
    }

    @Override
    public void onAVBadInterlaced(Map info) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyAVBadInterlaced(info, c));
    }

    private static void notifyBufferEnd(int code, VideoEngineCallback callback) {
        callback.onBufferEnd(code);
    }

    @Override
    public void onBufferEnd(int code) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyBufferEnd(code, c));
    }

    private static void notifyBufferStart(int reason, int afterFirstFrame, int action, VideoEngineCallback callback) {
        callback.onBufferStart(reason, afterFirstFrame, action);
    }

    @Override
    public void onBufferStart(int reason, int afterFirstFrame, int action) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyBufferStart(reason, afterFirstFrame, action, c));
    }

    private static void notifyBufferingUpdate(TTVideoEngine engine, int percent, VideoEngineCallback callback) {
        callback.onBufferingUpdate(engine, percent);
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine engine, int percent) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyBufferingUpdate(engine, percent, c));
    }

    private static void notifyCompletion(TTVideoEngine engine, VideoEngineCallback callback) {
        callback.onCompletion(engine);
    }

    @Override
    public void onCompletion(TTVideoEngine engine) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyCompletion(engine, c));
    }

    /**
     * Not fanned out: only the interface's default body runs here, so registered listeners never
     * receive playback-time updates through this broadcaster.
     */
    @Override
    public void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int currentPlaybackTime) {
        VideoEngineCallback.super.onCurrentPlaybackTimeUpdate(engine, currentPlaybackTime);
    }

    /**
     * Error is written fully qualified because the simple name would otherwise resolve to the
     * implicitly imported java.lang.Error.
     */
    private static void notifyError(com.ss.ttvideoengine.utils.Error error, VideoEngineCallback callback) {
        callback.onError(error);
    }

    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyError(error, c));
    }

    private static void notifyFirstAVSyncFrame(TTVideoEngine engine, VideoEngineCallback callback) {
        callback.onFirstAVSyncFrame(engine);
    }

    @Override
    public void onFirstAVSyncFrame(TTVideoEngine engine) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyFirstAVSyncFrame(engine, c));
    }

    private static void notifyFrameAboutToBeRendered(TTVideoEngine engine, int type, long pts, long wallClockTime, Map<Integer, String> frameData, VideoEngineCallback callback) {
        callback.onFrameAboutToBeRendered(engine, type, pts, wallClockTime, frameData);
    }

    /**
     * pts and wallClockTime are forwarded unchanged. The single frameData map instance is shared
     * across all listeners in turn.
     */
    @Override
    public void onFrameAboutToBeRendered(TTVideoEngine engine, int type, long pts, long wallClockTime, Map<Integer, String> frameData) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyFrameAboutToBeRendered(engine, type, pts, wallClockTime, frameData, c));
    }

    private static void notifyFrameDraw(int frameCount, Map extraInfo, VideoEngineCallback callback) {
        callback.onFrameDraw(frameCount, extraInfo);
    }

    /**
     * extraInfo is a raw Map shared by reference among listeners, just like the info maps of the
     * other events.
     */
    @Override
    public void onFrameDraw(int frameCount, Map extraInfo) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyFrameDraw(frameCount, extraInfo, c));
    }

    private static void notifyInfoIdChanged(int infoId, int value, VideoEngineCallback callback) {
        callback.onInfoIdChanged(infoId, value);
    }

    @Override
    public void onInfoIdChanged(int infoId, int value) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyInfoIdChanged(infoId, value, c));
    }

    private static void notifyLoadStateChanged(TTVideoEngine engine, int loadState, VideoEngineCallback callback) {
        callback.onLoadStateChanged(engine, loadState);
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyLoadStateChanged(engine, loadState, c));
    }

    /**
     * Only this two-argument overload is left to the interface default. The three-argument
     * overload at the end of the class is the one that reaches listeners.
     */
    @Override
    public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
        VideoEngineCallback.super.onPlaybackStateChanged(engine, playbackState);
    }

    private static void notifyPrepare(TTVideoEngine engine, VideoEngineCallback callback) {
        callback.onPrepare(engine);
    }

    @Override
    public void onPrepare(TTVideoEngine engine) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyPrepare(engine, c));
    }

    private static void notifyPrepared(TTVideoEngine engine, VideoEngineCallback callback) {
        callback.onPrepared(engine);
    }

    @Override
    public void onPrepared(TTVideoEngine engine) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyPrepared(engine, c));
    }

    private static void notifyReadyForDisplay(TTVideoEngine engine, VideoEngineCallback callback) {
        callback.onReadyForDisplay(engine);
    }

    @Override
    public void onReadyForDisplay(TTVideoEngine engine) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyReadyForDisplay(engine, c));
    }

    private static void notifyRefreshSurface(TTVideoEngine engine, VideoEngineCallback callback) {
        callback.onRefreshSurface(engine);
    }

    @Override
    public void onRefreshSurface(TTVideoEngine engine) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyRefreshSurface(engine, c));
    }

    private static void notifyRenderStart(TTVideoEngine engine, VideoEngineCallback callback) {
        callback.onRenderStart(engine);
    }

    @Override
    public void onRenderStart(TTVideoEngine engine) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyRenderStart(engine, c));
    }

    private static void notifySARChanged(int num, int den, VideoEngineCallback callback) {
        callback.onSARChanged(num, den);
    }

    @Override
    public void onSARChanged(int num, int den) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifySARChanged(num, den, c));
    }

    /**
     * Every non-null listener is called, even after one has consumed the surface, because the loop
     * never breaks. Any positive result marks the surface as consumed.
     */
    @Override
    public int onSetSurface(TTVideoEngine engine, VideoSurface videoSurface, Surface surface) {
        boolean validConsume = false;
        for (VideoEngineCallback callback : items) {
            if (callback != null) {
                int res = callback.onSetSurface(engine, videoSurface, surface);
                if (res > 0) validConsume = true;
            }
        }
        // For example, results 0, 2 and -1 give 1. No listeners, or only non-positive results,
        // give 0. Listener values above 1 are not passed through.
        return validConsume ? 1 : 0;
    }

    private static void notifyStreamChanged(TTVideoEngine engine, int type, VideoEngineCallback callback) {
        callback.onStreamChanged(engine, type);
    }

    @Override
    public void onStreamChanged(TTVideoEngine engine, int type) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyStreamChanged(engine, type, c));
    }

    private static void notifyTriggerRefreshCurSurface(TTVideoEngine engine, VideoEngineCallback callback) {
        callback.onTriggerRefreshCurSurface(engine);
    }

    @Override
    public void onTriggerRefreshCurSurface(TTVideoEngine engine) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyTriggerRefreshCurSurface(engine, c));
    }

    private static void notifyVideoSecondFrame(TTVideoEngine engine, VideoEngineCallback callback) {
        callback.onVideoSecondFrame(engine);
    }

    @Override
    public void onVideoSecondFrame(TTVideoEngine engine) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyVideoSecondFrame(engine, c));
    }

    private static void notifyVideoSizeChanged(TTVideoEngine engine, int width, int height, VideoEngineCallback callback) {
        callback.onVideoSizeChanged(engine, width, height);
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyVideoSizeChanged(engine, width, height, c));
    }

    private static void notifyVideoStatusException(int status, VideoEngineCallback callback) {
        callback.onVideoStatusException(status);
    }

    @Override
    public void onVideoStatusException(final int status) {
        // The lambda captures status, which is final here. Without the modifier it would still be
        // effectively final, so behaviour is the same.
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyVideoStatusException(status, c));
    }

    private static void notifyVideoStreamBitrateChanged(Resolution resolution, int bitrate, VideoEngineCallback callback) {
        callback.onVideoStreamBitrateChanged(resolution, bitrate);
    }

    @Override
    public void onVideoStreamBitrateChanged(Resolution resolution, int bitrate) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyVideoStreamBitrateChanged(resolution, bitrate, c));
    }

    private static void notifyVideoURLRouteFailed(com.ss.ttvideoengine.utils.Error error, String url, VideoEngineCallback callback) {
        callback.onVideoURLRouteFailed(error, url);
    }

    @Override
    public void onVideoURLRouteFailed(com.ss.ttvideoengine.utils.Error error, String url) {
        // Both the error and the failed url go unchanged to each listener in order.
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyVideoURLRouteFailed(error, url, c));
    }

    private static void notifyPlaybackStateChanged(TTVideoEngine engine, int playbackState, PlayerStateInfo stateInfo, VideoEngineCallback callback) {
        callback.onPlaybackStateChanged(engine, playbackState, stateInfo);
    }

    /**
     * Unlike the two-argument overload above, this variant fans out, passing the extra
     * PlayerStateInfo to every listener.
     */
    @Override
    public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState, PlayerStateInfo stateInfo) {
        dispatch(c -> VideoEngineCallbackBroadcaster.notifyPlaybackStateChanged(engine, playbackState, stateInfo, c));
    }
}
