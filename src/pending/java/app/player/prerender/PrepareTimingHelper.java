/*
 * Measures how long the first video preparation takes and gathers audio/video out-of-sync
 * statistics for each source, passing both to a PrepareEventTimeListener. onPrePrepare, onPrepare,
 * onRelease and onStop set the flags, and onEngineCreated installs two engine callbacks that read
 * them. The prepare and render-start times are measured from the start time captured in onPrepare,
 * and are reported only while the static first-render flag is still set. Out-of-sync start and end
 * info events are folded into one statistics map for the current source id. That map is then
 * handed to the listener after each end event.
 */
package app.player.prerender;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.player.sdk.api.PrepareEventTimeListener;
import com.ss.texturerender.VideoSurface;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.VideoEngineInfoListener;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.model.PlayerStateInfo;
import com.ss.ttvideoengine.utils.Error;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.prefs.AbTestConfig;
import logging.Logger2;

/**
 * Extends DelegatingListener and also implements PlayerContext.Listener; the player field used
 * throughout comes from the superclass constructor.
 */
public class PrepareTimingHelper extends DelegatingListener implements PlayerContext.Listener {
    /**
     * Set by onPrePrepare and cleared at the end of each onPrepare, so it only covers the gap
     * between those two calls.
     */
    private boolean mStartRequested;
    /**
     * Read from SystemClock.elapsedRealtime(), so the costs measured against it are in
     * milliseconds and keep counting through deep sleep.
     */
    private long mPrepareStartTime;
    /**
     * Becomes true on the engine's render start and false on stop or release; out-of-sync events
     * that arrive while it is false are dropped.
     */
    private boolean mRendering = false;
    // -1 means no out-sync start is pending
    private long mOutSyncStartTime = -1;
    /**
     * The source id the current mOutSyncStats belongs to; when the player reports a different id,
     * the statistics start again from an empty map.
     */
    private String mLastSourceId;
    /**
     * Stays null until the first out-of-sync event that arrives while rendering, and is replaced
     * rather than cleared when the source changes.
     */
    private Map<String, Object> mOutSyncStats;
    /**
     * May be null, in which case neither the timing nor the out-of-sync callbacks report anything.
     */
    private PrepareEventTimeListener mPrepareTimeListener;
    /**
     * Static, so it is shared by every instance in the process. Once any instance clears it, no
     * later prepare is timed.
     */
    private static boolean sFirstRender = true;

    public PrepareTimingHelper(@NonNull PlayerContext player) {
        super(player);
    }

    /**
     * Package-level read of the shared flag, also used by the engine callbacks installed below.
     */
    static boolean isFirstRender() {
        return sFirstRender;
    }

    @Override
    public void onPrePrepare() {
        mStartRequested = true;
    }

    @Override
    public void onPrepare(@NonNull Map<String, Object> params) {
        // A pre-prepare before this prepare means playback did not start cold, so the one-time
        // first-render measurement is given up for good.
        if (mStartRequested) {
            sFirstRender = false;
        }
        // The start time is only captured while the first render is still pending. Later prepares
        // leave the old value in place, but nothing reads it once the flag is false.
        if (sFirstRender) {
            mPrepareStartTime = SystemClock.elapsedRealtime();
        }
        // Reset so that a later prepare without a fresh onPrePrepare is not treated as
        // pre-prepared.
        mStartRequested = false;
    }

    @Override
    public void onRelease() {
        mStartRequested = false;
        // A release also ends the chance to measure a first render, even if rendering never began.
        sFirstRender = false;
        mRendering = false;
    }

    @Override
    public void onStop() {
        // Stopping turns off out-of-sync collection until the next render start.
        mRendering = false;
    }

    @Override
    public void onEngineCreated() {
        // With no engine yet there is nowhere to attach the callbacks, and this instance stays
        // silent until onEngineCreated runs again.
        PlayerEngine engine = player.getEngine();
        if (engine == null)
            return;

        // Every override except onPrepared and onRenderStart just calls the interface default.
        // Installing this callback may replace any callback that was set on the engine earlier.
        engine.setVideoEngineCallback(new VideoEngineCallback() {

            @Override
            public void onPrepare(TTVideoEngine engine) {
                VideoEngineCallback.super.onPrepare(engine);
            }

            @Override
            public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
                VideoEngineCallback.super.onLoadStateChanged(engine, loadState);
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
            public void onVideoStreamBitrateChanged(Resolution res, int bitrateKbps) {
                VideoEngineCallback.super.onVideoStreamBitrateChanged(res, bitrateKbps);
            }

            @Override
            public void onSARChanged(int num, int den) {
                VideoEngineCallback.super.onSARChanged(num, den);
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
            public void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int position) {
                VideoEngineCallback.super.onCurrentPlaybackTimeUpdate(engine, position);
            }

            @Override
            public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
                VideoEngineCallback.super.onPlaybackStateChanged(engine, playbackState);
            }

            @Override
            public void onBufferEnd(int usedTime) {
                VideoEngineCallback.super.onBufferEnd(usedTime);
            }

            @Override
            public void onVideoSecondFrame(TTVideoEngine ttVideoEngine) {
                VideoEngineCallback.super.onVideoSecondFrame(ttVideoEngine);
            }

            @Override
            public void onABRPredictBitrate(int bitrate, int networkSpeed) {
                VideoEngineCallback.super.onABRPredictBitrate(bitrate, networkSpeed);
            }

            @Override
            public void onBufferStart(int reason, int playOrHardBuffer, int videoCacheMaxSize) {
                VideoEngineCallback.super.onBufferStart(reason, playOrHardBuffer, videoCacheMaxSize);
            }

            @Override
            public void onInfoIdChanged(int infoIdType, int infoIdValue) {
                VideoEngineCallback.super.onInfoIdChanged(infoIdType, infoIdValue);
            }

            @Override
            public void onFrameDraw(int widthHeightRatio, Map frameStats) {
                VideoEngineCallback.super.onFrameDraw(widthHeightRatio, frameStats);
            }

            @Override
            public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState, PlayerStateInfo playerStateInfo) {
                VideoEngineCallback.super.onPlaybackStateChanged(engine, playbackState, playerStateInfo);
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
            public void onPrepared(TTVideoEngine engine) {
                // Reported only while the first render is pending. For example, a start time of 10
                // 000 and a prepared callback at 10 180 give a prepare cost of 180 ms.
                if (isFirstRender()) {
                    long cost = SystemClock.elapsedRealtime() - mPrepareStartTime;
                    if (mPrepareTimeListener != null) {
                        mPrepareTimeListener.onPrepareTime(cost);
                    }
                }
            }

            @Override
            public void onRenderStart(TTVideoEngine ttVideoEngine) {
                if (isFirstRender()) {
                    // The flag is cleared before reporting, so only the first render start in the
                    // process is timed. Both the prepared cost and the render-start cost are
                    // measured from the same start time.
                    sFirstRender = false;
                    long cost = SystemClock.elapsedRealtime() - mPrepareStartTime;
                    if (mPrepareTimeListener != null) {
                        mPrepareTimeListener.onRenderStartTime(cost);
                    }
                }
                // Set on every render start, not only the first, so that out-of-sync tracking
                // turns on for each new playback.
                mRendering = true;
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
            public String getEncryptedLocalTime() {
                return VideoEngineCallback.super.getEncryptedLocalTime();
            }
        });

        // Handles three event keys: first-frame split timings, which are forwarded as they are,
        // and the out-of-sync start and end events, which feed the per-source statistics.
        engine.setVideoEngineInfoListener(new VideoEngineInfoListener() {
            @Override
            public void onVideoEngineInfos(VideoEngineInfos infos) {
                // When the A/B switch disables out-sync, all info events except first-frame
                // splits are ignored.
                if (AbTestConfig.isOutSyncDisabled() && (infos == null || !"firstframe_split".equals(infos.getKey()))) {
                    return;
                }
                // Read on each event, so a change of source between two events is noticed here and
                // resets the statistics.
                String sourceId = player.getSourceId();
                if (mPrepareTimeListener != null && infos != null && "firstframe_split".equals(infos.getKey())) {
                    String groupId = infos.getGroupID();
                    // Only a JSONObject payload is forwarded; any other payload type is dropped
                    // without a call.
                    if (infos.getObject() != null && infos.getObject() instanceof JSONObject) {
                        JSONObject splits = (JSONObject) infos.getObject();
                        mPrepareTimeListener.onFirstFrameSplit(groupId, splits);
                    }
                }
                // Out-of-sync events need a listener, a non-empty source id and one of the two
                // out-sync keys; anything else ends here.
                if (mPrepareTimeListener != null && infos != null && !TextUtils.isEmpty(sourceId) && ("outsyncStartInfos".equals(infos.getKey()) || "outsyncEndInfos".equals(infos.getKey()))) {
                    // Events that arrive before render start, or after stop or release, are
                    // dropped and do not reset the map.
                    if (!mRendering) {
                        return;
                    }
                    // The first event for a new source id swaps in an empty map, so totals never
                    // carry over from one video to the next.
                    if (!TextUtils.equals(mLastSourceId, sourceId)) {
                        mLastSourceId = sourceId;
                        mOutSyncStats = new HashMap<>();
                    }
                    // Guards the case where the map has never been created.
                    if (mOutSyncStats == null) {
                        return;
                    }
                    if ("outsyncStartInfos".equals(infos.getKey())) {
                        if (infos.getObject() != null && infos.getObject() instanceof Map) {
                            Map<String, Object> outSyncStartInfos = (Map<String, Object>) infos.getObject();
                            // A start event only records wall-clock time; its payload is not
                            // stored. A second start before an end overwrites the first timestamp.
                            mOutSyncStartTime = System.currentTimeMillis();
                        }
                    } else if ("outsyncEndInfos".equals(infos.getKey())) {
                        if (infos.getObject() != null && infos.getObject() instanceof Map) {
                            Map<String, Object> outSyncEndInfos = (Map<String, Object>) infos.getObject();
                            // 最小起始分片位置
                            if (mOutSyncStats.isEmpty()) {
                                // isEmpty等于true 则表示最小OutSync起始分片位置无值
                                mOutSyncStats.put("min_out_sync_begin_pos", outSyncEndInfos.get("begin_pos"));
                            }
                            // 最小结束分片位置
                            if (mOutSyncStats.get("min_out_sync_end_pos") == null) {
                                // This key and the fps keys below are written only while they are
                                // still absent, so they keep the values from the first end event
                                // for this source.
                                mOutSyncStats.put("min_out_sync_end_pos", outSyncEndInfos.get("end_pos"));

                            }
                            // 视频编码平均帧率
                            if (mOutSyncStats.get("out_sync_video_origin_fps") == null) {
                                mOutSyncStats.put("out_sync_video_origin_fps", outSyncEndInfos.get("container_fps"));

                            }
                            // 视频平均渲染帧率
                            if (mOutSyncStats.get("out_sync_video_render_fps") == null) {
                                mOutSyncStats.put("out_sync_video_render_fps", outSyncEndInfos.get("video_out_fps"));

                            }
                            // OutSync总次数
                            int mOutSycnTotalCount = 0;
                            // A missing value or one of another type counts as zero, so the first
                            // end event stores 1.
                            if (mOutSyncStats.get("out_sync_total_count") instanceof Integer) {
                                mOutSycnTotalCount = (int) mOutSyncStats.get("out_sync_total_count");
                            }
                            mOutSyncStats.put("out_sync_total_count", mOutSycnTotalCount + 1);

                            // OutSync总时长
                            if (mOutSyncStartTime >= 0) {
                                // Duration is added only when a start time is pending; an end
                                // event with no start still counts toward the total but adds no
                                // time.
                                long mOutSyncTotalDurKey = 0;
                                if (mOutSyncStats.get("out_sync_total_duration") instanceof Long) {
                                    mOutSyncTotalDurKey = (long) mOutSyncStats.get("out_sync_total_duration");
                                }
                                // Wall-clock difference. For example, a start at 1 000 and an end
                                // at 1 250 add 250 ms, and a second pair of 2 000 and 2 100 brings
                                // the total to 350.
                                long duration = System.currentTimeMillis() - mOutSyncStartTime;
                                // Cleared right away so that the same start is never counted
                                // twice.
                                mOutSyncStartTime = -1;
                                // A zero or negative difference, for instance after the wall clock
                                // moves backwards, is skipped, but the start is still used up.
                                if (duration > 0) {
                                    mOutSyncStats.put("out_sync_total_duration", mOutSyncTotalDurKey + duration);
                                }
                            }
                            // outsync中最大一次解码时间
                            if (mOutSyncStats.get("out_sync_max_decode_time") == null && outSyncEndInfos.get("decode_time") instanceof Long) {
                                // The first Long decode time seeds the maximum; the branch below
                                // keeps the larger of the stored and incoming values. Values that
                                // are not Long are ignored.
                                mOutSyncStats.put("out_sync_max_decode_time", outSyncEndInfos.get("decode_time"));
                            } else if (mOutSyncStats.get("out_sync_max_decode_time") instanceof Long) {
                                // Stored as Long by the branch above, so this unboxing cast
                                // matches its type.
                                long mOutSyncMaxDecoderTimeKey = (long) mOutSyncStats.get("out_sync_max_decode_time");
                                if (outSyncEndInfos.get("decode_time") instanceof Long) {
                                    if ((long) outSyncEndInfos.get("decode_time") > mOutSyncMaxDecoderTimeKey) {
                                        mOutSyncStats.put("out_sync_max_decode_time", outSyncEndInfos.get("decode_time"));
                                    }
                                }
                            }
                            // Outsync中最小音画同步差值
                            if (mOutSyncStats.get("out_sync_clock_diff") == null && outSyncEndInfos.get("clock_diff") instanceof Long) {
                                // Keeps the smallest Long clock difference seen for this source.
                                // For example, end events with 40, then -15, then 10 leave -15
                                // stored.
                                mOutSyncStats.put("out_sync_clock_diff", outSyncEndInfos.get("clock_diff"));
                            } else if (mOutSyncStats.get("out_sync_clock_diff") instanceof Long) {
                                long mOutSyncClockDiffKey = (long) mOutSyncStats.get("out_sync_clock_diff");
                                if (outSyncEndInfos.get("clock_diff") instanceof Long) {
                                    if ((long) outSyncEndInfos.get("clock_diff") < mOutSyncClockDiffKey) {
                                        mOutSyncStats.put("out_sync_clock_diff", outSyncEndInfos.get("clock_diff"));
                                    }
                                }
                            }
                            // outsync中总显示丢帧次数
                            if (mOutSyncStats.get("out_sync_video_total_drop_count") == null && outSyncEndInfos.get("render_drop_cnt") instanceof Integer) {
                                // Unlike the max and min fields, drop counts are summed. For
                                // example, end events with 3 and then 2 leave 5.
                                mOutSyncStats.put("out_sync_video_total_drop_count", outSyncEndInfos.get("render_drop_cnt"));
                            } else if (mOutSyncStats.get("out_sync_video_total_drop_count") instanceof Integer) {
                                int mOutSyncVideoTotalDropCount = (int) mOutSyncStats.get("out_sync_video_total_drop_count");
                                if (outSyncEndInfos.get("render_drop_cnt") instanceof Integer) {
                                    mOutSyncVideoTotalDropCount += (int) outSyncEndInfos.get("render_drop_cnt");
                                    mOutSyncStats.put("out_sync_video_total_drop_count", mOutSyncVideoTotalDropCount);
                                }

                            }
                            // The same map object is passed on every call, so it goes on changing
                            // after this call returns as more events arrive for the source.
                            mPrepareTimeListener.onOutSyncInfo(sourceId, mOutSyncStats);
                        }
                    }
                }
            }
        });

    }

    public void setPrepareEventTimeListener(PrepareEventTimeListener playerListener) {
        // Logs and stores only when the listener actually changes; passing null turns off every
        // report.
        if (playerListener != this.mPrepareTimeListener) {
            this.mPrepareTimeListener = playerListener;
            Logger2.info("TTPlayer", "setNorPrepareEventTimeListener" + " listener  = " + playerListener);
        }
    }
}
