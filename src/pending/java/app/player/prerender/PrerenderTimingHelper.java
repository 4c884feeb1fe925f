/*
 * Measures how long a pre-prepared playback takes to reach each step, counted from the onPrepare
 * that follows onPrePrepare. onPrePrepare arms mStartPending, and onPrepare turns that into an
 * active run with a fresh start time. The engine callback installed in onEngineCreated reports
 * prepared and render start. The PlayerContext.Listener methods onFirstFrame, onSurfaceSet and
 * onReady report the in-between steps. Every report is gated on mTimingActive, which render start
 * or release clears, and results go only to a listener set through setPrePrepareListener.
 */
package app.player.prerender;

import android.os.SystemClock;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerListener;
import com.ss.texturerender.VideoSurface;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.model.PlayerStateInfo;
import com.ss.ttvideoengine.utils.Error;

import java.util.Map;

import logging.Logger2;

/**
 * Times pre-prepared playback against the time of onPrepare and sends each step to a
 * PlayerListener. Timing runs only for a prepare that follows onPrePrepare, and ends at render
 * start or release.
 */
public class PrerenderTimingHelper extends DelegatingListener implements PlayerContext.Listener {
    /**
     * Base time from SystemClock.elapsedRealtime for every cost sent. Each cost is a difference
     * from it, e.g. start at 5000 ms and ready at 5420 ms gives 420.
     */
    private long mStartTime;
    /**
     * Holds the first-frame duration, not a timestamp; 0 doubles as the marker that it has not
     * been reported in this run.
     */
    private long mFirstFrameTime;
    /**
     * -1 means no surface has been set in the current timed run; onReady checks for it before
     * sending.
     */
    private long mSurfaceTime;
    /**
     * Not reset in onPrepare, but onReady always overwrites it before sending it, so an older
     * value is never reported.
     */
    private long mReadyTime;
    private boolean mStartPending;
    /**
     * Gate for every report in this class. It is set only by a prepare after pre-prepare and
     * cleared by render start or release.
     */
    private boolean mTimingActive;
    /**
     * When null, the timed steps still update their fields, but nothing is sent.
     */
    private PlayerListener mTimingListener;

    public PrerenderTimingHelper(@NonNull PlayerContext player) {
        super(player);
    }

    public boolean isStartPending() {
        return mStartPending;
    }

    @Override
    public void onPrePrepare() {
        // Several pre-prepares in a row act like one, since this is only a flag; onPrepare or
        // onRelease clears it.
        mStartPending = true;
    }

    @Override
    public void onPrepare(@NonNull Map<String, Object> params) {
        if (mStartPending) {
            // Timing starts only when onPrePrepare came first. A normal prepare leaves earlier
            // state as it is.
            mTimingActive = true;
            // elapsedRealtime is monotonic, so wall-clock changes cannot make these costs
            // negative.
            mStartTime = SystemClock.elapsedRealtime();
            // Reset to 0 so onFirstFrame can report again in this new run.
            mFirstFrameTime = 0;
            // Reset to -1 so a surface time from an earlier run is not sent from this run's
            // onReady.
            mSurfaceTime = -1;
        }

        // Cleared either way, so isStartPending is true only between pre-prepare and the next
        // prepare.
        mStartPending = false;
    }

    @Override
    public void onEngineCreated() {
        PlayerEngine engine = player.getEngine();
        // With no engine no callback is installed, so prepared and render-start times are never
        // sent. The first-frame, surface and ready reports still work, since they come through
        // PlayerContext.Listener.
        if (engine == null)
            return;

        // Only onPrepared and onRenderStart have their own logic here. Every other override just
        // calls the interface default.
        engine.setVideoEngineCallback(new VideoEngineCallback() {

            @Override
            public void onPrepare(TTVideoEngine engine) {
                VideoEngineCallback.super.onPrepare(engine);
            }

            @Override
            public void onPrepared(TTVideoEngine engine) {
                // Reports prepare time and then onPrepared, only while timing is on. Timing stays
                // on until render start.
                if (mTimingActive) {
                    // Measured from the onPrepare start, e.g. prepare at 2000 ms and prepared at
                    // 2300 ms gives 300.
                    long cost = SystemClock.elapsedRealtime() - mStartTime;
                    if (mTimingListener != null)
                        mTimingListener.onPrepareTime(cost);
                    // Since timing stays on, a second onPrepared before render start is reported
                    // again, with a larger cost.
                    if (mTimingListener != null) {
                        mTimingListener.onPrepared();
                    }
                }
            }

            @Override
            public void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int position) {
                VideoEngineCallback.super.onCurrentPlaybackTimeUpdate(engine, position);
            }

            @Override
            public void onBufferingUpdate(TTVideoEngine engine, int percent) {
                VideoEngineCallback.super.onBufferingUpdate(engine, percent);
            }

            @Override
            public void onCompletion(TTVideoEngine engine) {
                VideoEngineCallback.super.onCompletion(engine);
            }

            @Override
            public void onABRPredictBitrate(int bitrate, int networkSpeed) {
                VideoEngineCallback.super.onABRPredictBitrate(bitrate, networkSpeed);
            }

            @Override
            public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
                VideoEngineCallback.super.onLoadStateChanged(engine, loadState);
            }

            @Override
            public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
                VideoEngineCallback.super.onPlaybackStateChanged(engine, playbackState);
            }

            @Override
            public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState, PlayerStateInfo playerStateInfo) {
                VideoEngineCallback.super.onPlaybackStateChanged(engine, playbackState, playerStateInfo);
            }

            @Override
            public void onBufferEnd(int position) {
                VideoEngineCallback.super.onBufferEnd(position);
            }

            @Override
            public void onBufferStart(int reason, int playOrHardBuffer, int videoCacheMaxSize) {
                VideoEngineCallback.super.onBufferStart(reason, playOrHardBuffer, videoCacheMaxSize);
            }

            @Override
            public void onStreamChanged(TTVideoEngine engine, int type) {
                VideoEngineCallback.super.onStreamChanged(engine, type);
            }

            @Override
            public void onError(Error error) {
                VideoEngineCallback.super.onError(error);
            }

            @Override
            public void onFirstAVSyncFrame(TTVideoEngine engine) {
                VideoEngineCallback.super.onFirstAVSyncFrame(engine);
            }

            @Override
            public void onVideoSecondFrame(TTVideoEngine ttVideoEngine) {
                VideoEngineCallback.super.onVideoSecondFrame(ttVideoEngine);
            }

            @Override
            public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int width, int height) {
                VideoEngineCallback.super.onVideoSizeChanged(ttVideoEngine, width, height);
            }

            @Override
            public void onVideoStatusException(int status) {
                VideoEngineCallback.super.onVideoStatusException(status);
            }

            @Override
            public void onVideoURLRouteFailed(Error error, String url) {
                VideoEngineCallback.super.onVideoURLRouteFailed(error, url);
            }

            @Override
            public void onVideoStreamBitrateChanged(Resolution resolution, int bitrateKbps) {
                VideoEngineCallback.super.onVideoStreamBitrateChanged(resolution, bitrateKbps);
            }

            @Override
            public void onSARChanged(int num, int den) {
                VideoEngineCallback.super.onSARChanged(num, den);
            }

            @Override
            public int onSetSurface(TTVideoEngine engine, VideoSurface videoSurface, Surface surface) {
                return VideoEngineCallback.super.onSetSurface(engine, videoSurface, surface);
            }

            @Override
            public void onRefreshSurface(TTVideoEngine engine) {
                VideoEngineCallback.super.onRefreshSurface(engine);
            }

            @Override
            public void onTriggerRefreshCurSurface(TTVideoEngine ttVideoEngine) {
                VideoEngineCallback.super.onTriggerRefreshCurSurface(ttVideoEngine);
            }

            @Override
            public void onRenderStart(TTVideoEngine ttVideoEngine) {
                if (mTimingActive) {
                    // Cleared first so render start is reported once per timed prepare. Later
                    // onFirstFrame, onSurfaceSet and onReady calls then report nothing.
                    mTimingActive = false;
                    // Uses the same base as the other steps, e.g. start at 2000 ms and render at
                    // 2600 ms gives 600.
                    long cost = SystemClock.elapsedRealtime() - mStartTime;
                    if (mTimingListener != null)
                        mTimingListener.onRenderStartTime(cost);
                    // The duration goes out first, then the plain render-start signal, so a
                    // listener sees the cost before the event.
                    if (mTimingListener != null) {
                        mTimingListener.onRenderStart();
                    }
                }

            }

            @Override
            public void onReadyForDisplay(TTVideoEngine ttVideoEngine) {
                VideoEngineCallback.super.onReadyForDisplay(ttVideoEngine);
            }

            @Override
            public void onAVBadInterlaced(Map badInfo) {
                VideoEngineCallback.super.onAVBadInterlaced(badInfo);
            }

            @Override
            public void onFrameAboutToBeRendered(TTVideoEngine engine, int mediaType, long pts, long systemNano, Map frameInfo) {
                VideoEngineCallback.super.onFrameAboutToBeRendered(engine, mediaType, pts, systemNano, frameInfo);
            }

            @Override
            public void onFrameDraw(int widthHeightRatio, Map frameStats) {
                VideoEngineCallback.super.onFrameDraw(widthHeightRatio, frameStats);
            }

            @Override
            public void onInfoIdChanged(int infoIdType, int infoIdValue) {
                VideoEngineCallback.super.onInfoIdChanged(infoIdType, infoIdValue);
            }

            @Override
            public String getEncryptedLocalTime() {
                return VideoEngineCallback.super.getEncryptedLocalTime();
            }
        });
    }

    @Override
    public void onFirstFrame() {
        // mFirstFrameTime is reset at each timed prepare, so first-frame time is reported once
        // per timed prepare.
        if (mTimingActive && mFirstFrameTime == 0) {
            // If this comes after render start, mTimingActive is already false and the frame is
            // not timed.
            mFirstFrameTime = SystemClock.elapsedRealtime() - mStartTime;
            if (mTimingListener != null)
                mTimingListener.onFirstFrameTime(mFirstFrameTime);
        }
    }

    @Override
    public void onSurfaceSet(Surface surface) {
        // Unlike first frame, a later surface change in the same run overwrites the saved time, so
        // onReady sends the latest one.
        if (mTimingActive) {
            // Saved here but sent only from onReady. If onReady comes before any surface is set,
            // no surface time is sent for this run.
            mSurfaceTime = SystemClock.elapsedRealtime() - mStartTime;
            if (mTimingListener != null)
                mTimingListener.onSurfaceSet();
        }
    }

    @Override
    public void onReady() {
        if (mTimingActive) {
            // Taken even with no listener, but only sent when a listener is present.
            mReadyTime = SystemClock.elapsedRealtime() - mStartTime;
            if (mTimingListener != null) {
                // Sends surface time (when a surface was set in this run), ready time and then the
                // finished signal together, all measured from the same onPrepare start.
                if (mSurfaceTime >= 0)
                    mTimingListener.onSurfaceTime(mSurfaceTime);
                mTimingListener.onReadyTime(mReadyTime);
                // onReady does not clear mTimingActive, so another onReady before render start
                // sends this group again.
                mTimingListener.onPrePrepareFinished();
            }
        }
    }

    @Override
    public void onRelease() {
        // Clearing the pending flag means a prepare after release starts no timing unless a new
        // onPrePrepare comes first.
        mStartPending = false;
        // Stops any timing in progress, so callbacks after release report nothing.
        mTimingActive = false;
    }

    public void setPrePrepareListener(PlayerListener playerListener) {
        // Compared by reference, so passing the current listener again changes nothing and logs
        // nothing. Passing null clears the listener and is logged.
        if (playerListener != this.mTimingListener) {
            this.mTimingListener = playerListener;
            Logger2.info("TTPlayer", "EnginePrePrepareEventTimeHelper：" + "setPrePrepareEventTimeListener" + " listener  = " + playerListener);
        }
    }
}
