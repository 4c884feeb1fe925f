/*
 * Picks how the engine loads each video from the play parameters, prepares the engine through that
 * choice, and reports a map of text values describing the current source. prepareDataSource stores
 * the parameters and the chosen helper in fields. buildPlayerParams reads those fields to answer
 * the debug, status, playback and network queries. notifyStateChange attaches one callback per
 * engine. That callback records the video size and, on an error, may retry once through the plain
 * header URL before it reports the failure. The callback reads playParams at the moment an error
 * arrives, so the retry only has data after prepareDataSource has run.
 */
package app.player.prerender;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.ugc.playerkit.radar.SimRadar;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayAddrMeta;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cache.VideoCacheManager;
import app.prefs.AbTestConfig;
import video.model.DataSourceHelper;
import video.model.DefaultDataSourceHelper;
import video.model.FileDataSourceHelper;
import video.model.ProxyDataSourceHelper;
import video.model.SegmentDataSourceHelper;
import video.model.VideoModelDataSource;
import errors.PlayerErrorInfo;
import app.media.info.VideoIdInfo;
import logging.Logger2;
import player.config.DashInfo;
import player.config.JsonParser;
import app.player2.MapParamUtils;
import app.player2.PlayerEngine;
import app.player2.TtPlayer;
import subtitle.SubtitleInfo;

/**
 * 数据源辅助接口适配类。
 */
public class EngineDataSourceHelper extends DelegatingListener implements PlayerContext.SurfaceLifecycleListener {
    /**
     * Set by prepareDataSource only when an engine exists. Read by buildPlayerParams, getDebugInfo
     * and the error callback's retry logic, which look up "header_url" and "header_dashinfo" in
     * it.
     */
    private Map<String, Object> playParams;

    /**
     * Helper chosen by the latest prepareDataSource. It is null until then, so getDataSourceTracks
     * returns null and buildPlayerParams appends nothing.
     */
    private DataSourceHelper dataSourceHelper;

    /**
     * Refreshed on each prepareDataSource from the player. The engine callback uses it as the key
     * when it marks failures.
     */
    private String sourceId;

    /**
     * Text of the form width*height, for example "1280*720", written by the engine callback. It
     * stays empty until the first size change, and the empty string is still put in the info map.
     */
    private String videoResolution = "";

    /**
     * Last engine that received a callback. It is compared by reference, so a new engine object
     * gets its own callback.
     */
    private PlayerEngine callbackEngine;

    public EngineDataSourceHelper(@NonNull PlayerContext playerContext) {
        super(playerContext);
    }

    private boolean isLocalSource(String videoUrl) {
        return !TextUtils.isEmpty(videoUrl)
                && !videoUrl.startsWith("http")
                && !videoUrl.startsWith("mdl:");
    }

    /**
     * Builds a new map on every call. Fixed defaults go in first, then the resolution, then the
     * meta_info fields, and the helper's appendInfo runs last, so it can overwrite any key.
     * is_video_id is "0" with no id info, "-1" when the id info is not a video model, and "-2"
     * when it is.
     */
    private Map<String, String> buildPlayerParams() {
        Map<String, String> simInfoMap = new HashMap<>();
        // 是否为全景视频
        simInfoMap.put("vr_projection_model_type", "0");
        // 本地视频
        simInfoMap.put("is_from_cache", "0");

        simInfoMap.put("video_resolution", videoResolution);

        if (playParams != null) {
            JsonParser jsonParser = MapParamUtils.getObject(playParams, "meta_info");
            if (jsonParser != null) {
                simInfoMap.put("strategy_tokens", jsonParser.getStrategyTokens());
                if (!AbTestConfig.skipVideoMeta()) {
                    simInfoMap.put("video_meta", jsonParser.getVideoMeta());
                }

                VideoIdInfo videoIdInfo = jsonParser.getVideoIdInfo();
                if (videoIdInfo == null) {
                    simInfoMap.put("is_video_id", "0");
                } else {
                    if (!videoIdInfo.isVideoModel()) {
                        simInfoMap.put("is_video_id", "-1");
                    } else {
                        simInfoMap.put("is_video_id", "-2");
                    }
                }
            }
        }

        if (dataSourceHelper != null) {
            dataSourceHelper.appendInfo(simInfoMap);
        }

        return simInfoMap;
    }

    @Override
    public Map<String, String> getDebugInfo() {
        // Starts from the shared map and adds the cache size, looked up by the string form of the
        // "key" play parameter.
        Map<String, String> info = buildPlayerParams();
        if (info == null) {
            info = new HashMap<>();
        }

        if (playParams != null) {
            Object videoId = playParams.get("key");
            String videoIdStr = videoId.toString();
            long fileSize = VideoCacheManager.getInstance().getCacheSize(videoIdStr);
            info.put("video_cache_size", String.valueOf(fileSize));
        }

        return info;
    }

    @Nullable
    @Override
    public Map<String, String> getStatusInfo() {
        // Status, playback and network queries all get the same freshly built map.
        return buildPlayerParams();
    }

    @Override
    public Map<String, String> getPlaybackInfo() {
        return buildPlayerParams();
    }

    public void prepareDataSource(@NonNull Map<String, Object> playParams) {
        // With no engine, it returns early and keeps the previous params and helper.
        PlayerEngine engine = player.getEngine();
        if (engine == null) {
            return;
        }
        this.playParams = playParams;

        String headerUrl = MapParamUtils.getString(playParams, "header_url", null);
        DashInfo dashInfo = MapParamUtils.getObject(playParams, "header_dashinfo");
        PlayAddrMeta playAddrBytevc1 = MapParamUtils.getObject(playParams, "video_extra");
        // Both options are reset to 0 before every prepare, whichever helper is chosen.
        engine.setIntOption(34, 0);
        engine.setIntOption(29, 0);

        DataSourceHelper newDataSourceHelper = new DefaultDataSourceHelper(player);

        // Choice order: proxy play skips the local and dash checks entirely, and keeps the default
        // helper when the proxy source is null. Otherwise a local URL without dubbed audio uses
        // the file helper; dash info with a video model uses VideoModelDataSource; dash info with
        // non-empty content uses the segment helper; anything else uses the default helper.
        if (playAddrBytevc1 != null && playAddrBytevc1.isProxyPlay()) {
            if (playAddrBytevc1.getProxySource() != null) {
                newDataSourceHelper = new ProxyDataSourceHelper(player, playAddrBytevc1.getProxySource());
            }
        } else {
            if (isLocalSource(headerUrl) && !MapParamUtils.hasDubbedAudio(playParams)) {
                newDataSourceHelper = new FileDataSourceHelper();
            } else if (dashInfo != null) {
                if (dashInfo.videoModel != null) {
                    newDataSourceHelper = new VideoModelDataSource();
                } else if (!TextUtils.isEmpty(dashInfo.dashContent)) {
                    newDataSourceHelper = new SegmentDataSourceHelper();
                }
            }
        }

        // Stored before the helper's prepare is called, so buildPlayerParams and setLooping
        // already see the new helper.
        dataSourceHelper = newDataSourceHelper;

        SimRadar.keyScan(
                "EngineDataSourceHelper", "doPrepare",
                "newDataSourceHelper", newDataSourceHelper,
                "mPlayer", engine,
                "sourceID", this.sourceId = player.getSourceId()
        );

        newDataSourceHelper.prepare(engine, headerUrl, dashInfo, playParams);

    }

    @Nullable
    public List<SubtitleInfo> getDataSourceTracks() {
        if (dataSourceHelper != null) {
            return dataSourceHelper.getTracks();
        } else {
            return null;
        }
    }

    @Nullable
    public Map<String, Object> getRequestPhaseCost() {
        // Returns the logger's "req_phase_cost" core event entry only when it is a Map. Any
        // missing link in the chain gives null.
        TTVideoEngine engine = player.getEngine();
        if (engine != null && engine.getLogger() != null && engine.getLogger().getCoreEventParam() != null && engine.getLogger().getCoreEventParam().get("req_phase_cost") instanceof Map) {
            Map<String, Object> requestParam = (Map<String, Object>)engine.getLogger().getCoreEventParam().get("req_phase_cost");
            return requestParam;
        }
        return null;
    }

    @Override
    public void setLooping(boolean looping) {
        // Only turning looping on does anything. Passing false leaves the helper untouched.
        PlayerEngine engine = player.getEngine();
        if (engine == null) {
            return;
        }

        // 循环播放时，通知当前数据源辅助类执行重置前的处理
        if (looping && dataSourceHelper != null) {
            SimRadar.keyScan(
                    "TTPlayer", "EngineDataSourceHelper",
                    "onBeforeReset: lastDataSourceHelper: " + dataSourceHelper + "; mPlayer: " + engine + "; sourceID: " + sourceId
            );
            dataSourceHelper.onBeforeReset(engine);
        }
    }

    @Override
    public Map<String, String> getNetworkInfo() {
        return buildPlayerParams();
    }

    @Override
    public void notifyStateChange() {
        final PlayerEngine engine = player.getEngine();
        if (engine == null) {
            return;
        }

        // Each engine is handed one callback object.
        if (engine == callbackEngine) {
            return;
        }
        // The callback reads playParams, dataSourceHelper and sourceId when it fires, not when it
        // is added, so it follows the latest prepare.
        callbackEngine = engine;
        engine.addVideoEngineCallback(new VideoEngineCallback() {
            // Cleared at the start of each retry. It becomes true only when prepareUrl throws.
            private boolean replayFailed;

            private void replayWhenVidFailed() {
                replayFailed = false;
                SimRadar.keyScan(
                        "EngineDataSourceHelper", "replayWhenVidFailed",
                        dataSourceHelper, engine, sourceId
                );
                // 设置DashInfo的参数使其走播放地址的播放方式
                DashInfo dashInfo = MapParamUtils.getObject(playParams, "header_dashinfo");
                if (dashInfo != null) {
                    // This changes the DashInfo object shared with playParams. Afterwards
                    // canReplayWhenVidFailed sees empty dash content and returns false, so a
                    // second error on the same params is reported instead of retried.
                    dashInfo.dashContent = null;
                }

                // 重新prepareUrl播放
                String headerUrl = MapParamUtils.getString(playParams, "header_url", null);
                try {
                    // If player is not a TtPlayer, the cast throws. The catch below then counts
                    // that as a failed retry.
                    TtPlayer ttPlayer = (TtPlayer) player;
                    ttPlayer.prepareUrl(headerUrl, playParams);
                } catch (Exception e) {
                    replayFailed = true;
                    SimRadar.keyScan(
                            "EngineDataSourceHelper", "replayWhenVidFailed - Error",
                            dataSourceHelper, engine, sourceId
                    );
                }
            }

            private boolean canReplayWhenVidFailed() {
                // 有片头地址且DashInfo中有数据时，可改用播放地址重新播放
                String headerUrl = MapParamUtils.getString(playParams, "header_url", null);
                DashInfo dashInfo = MapParamUtils.getObject(playParams, "header_dashinfo");
                boolean noHeaderUrl = TextUtils.isEmpty(headerUrl);
                boolean shouldReplayWithHeader = !(dashInfo == null || TextUtils.isEmpty(dashInfo.dashContent));
                return !noHeaderUrl && shouldReplayWithHeader && AbTestConfig.enableReplayWhenVidFailed(); // 开关
            }

            @Override
            public void onError(com.ss.ttvideoengine.utils.Error error) {
                SimRadar.keyScan(
                        "EngineDataSourceHelper", "onError",
                        dataSourceHelper, engine, sourceId, error
                );

                if (canReplayWhenVidFailed()) {
                    replayWhenVidFailed();
                    // When the retry starts, the error is neither recorded nor dispatched to listeners.
                    if (!replayFailed) {
                        return;
                    }
                }

                // Reached when no retry applied or the retry threw. The error is logged, the
                // source is marked "PF-Error1", and the error is dispatched with its code and
                // internal code.
                SimRadar.errorScan("TTPlayer", "onError", new PlayerErrorInfo(error.toString()));
                SimRadar.analyzer().markFailure(sourceId, "PF-Error1");
                if (Logger2.enabled) Logger2.log("EngineDataSourceHelper", "onError() called with: error = [" + error + "]");
                player.getEventDispatcher().dispatchError(error.code, error.internalCode, error, error.parameters);
            }

            @Override
            public void onVideoStatusException(int status) {
                SimRadar.keyScan(
                        "EngineDataSourceHelper", "onVideoStatusException",
                        dataSourceHelper, engine, sourceId, "status", status
                );

                if (canReplayWhenVidFailed()) {
                    replayWhenVidFailed();
                    if (!replayFailed) {
                        return;
                    }
                }

                // Statuses 3, 4, 20, 30 and 1000 get the transcoding message, and 40 and 1002 get
                // the deleted message. Any other status leaves msg null, so the error info uses
                // the number as text (status 7 gives "7") and the dispatch passes a null message.
                String msg = null;
                switch (status) {
                    case 3:
                    case 4:
                    case 20:
                    case 30:
                    case 1000:
                        msg = "Transcoding, play failed.";
                        break;
                    case 40:
                        msg = "Video deleted, play failed.";
                        break;
                    case 1002:
                        msg = "Video deleted, play failed.";
                        break;
                }

                SimRadar.errorScan("TTPlayer", "onVideoStatusException", new PlayerErrorInfo(msg == null ? (status + "") : msg));
                SimRadar.analyzer().markFailure(sourceId, "PF-Error2");
                player.getEventDispatcher().dispatchError(status, 0, msg, null);
            }

            @Override
            public void onVideoSizeChanged(TTVideoEngine videoEngine, int width, int height) {
                // This is the value buildPlayerParams puts under "video_resolution".
                videoResolution = width + "*" + height;
            }
        });
    }
}
